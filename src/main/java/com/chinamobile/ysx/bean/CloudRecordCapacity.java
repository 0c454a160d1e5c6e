/*
 * A Serializable result holding an int code and a nested Data record with total size, used size
 * and an over-limit flag, all reached through plain getters and setters.
 */
package com.chinamobile.ysx.bean;

import java.io.Serializable;

public class CloudRecordCapacity implements Serializable{

    private int Code;
    private Data Data;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getCode() {
        return Code;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public Data getData() {
        return Data;
    }

    /**
     * Data is a non-static inner class, so each instance needs an enclosing CloudRecordCapacity,
     * and Java serialization of a Data also writes that enclosing object.
     */
    public class Data implements Serializable{

        private long TotalSize;//总容量
        private int UsedSize;//已使用容量
        private boolean OverLimit;//是否超出总容量

        public void setTotalSize(long TotalSize) {
            this.TotalSize = TotalSize;
        }

        public long getTotalSize() {
            return TotalSize;
        }

        public void setUsedSize(int UsedSize) {
            this.UsedSize = UsedSize;
        }

        public int getUsedSize() {
            return UsedSize;
        }

        public void setOverLimit(boolean OverLimit) {
            this.OverLimit = OverLimit;
        }

        public boolean getOverLimit() {
            return OverLimit;
        }
    }
}
