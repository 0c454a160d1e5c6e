/*
 * A Serializable list result made of a code, a message, a total count and a list of per-meeting
 * recording entries, each a Data object with string identifiers, string times and integer counts
 * and sizes. Every member is a plain field behind a getter and setter, with no checks or
 * conversion.
 */
package com.chinamobile.ysx.bean;

import java.io.Serializable;
import java.util.List;

public class CloudRecordList implements Serializable {

    private int Code;
    private String Message;
    /**
     * Total is stored independently of the list; nothing here keeps it equal to getData().size().
     */
    private int Total;
    private List<Data> Data;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getCode() {
        return Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getTotal() {
        return Total;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * object; it is null until setData is called.
     */
    public List<Data> getData() {
        return Data;
    }

    /**
     * An inner, non-static class: each Data needs an enclosing CloudRecordList, and serializing
     * one also writes that outer object with its whole list.
     */
    public class Data implements Serializable{

        private String MeetingId;//会议标识
        private String UserId;//用户标识
        private String ZmId;//zoom标识
        private String EnterpriseId;//企业标识
        private String AccountId;//账号标识
        /**
         * MeetingNo is an int here, while the invite parsing in IMSdkUtil reads a field of the
         * same name as a long.
         */
        private int MeetingNo;//会议号
        private String Topic;//主题
        /**
         * The start, end, expiry and creation times are kept as the raw strings they were set
         * with; nothing here parses or checks their format.
         */
        private String StartTime;//会议开始时间
        private String EndTime;//会议结束时间
        private String ExpiryTime;//留存期限
        private int FileCount;//文件数量
        private int TotalSize;//总大小
        private String CreateTime;//创建时间

        public void setMeetingId(String MeetingId) {
            this.MeetingId = MeetingId;
        }

        public String getMeetingId() {
            return MeetingId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setZmId(String ZmId) {
            this.ZmId = ZmId;
        }

        public String getZmId() {
            return ZmId;
        }

        public void setEnterpriseId(String EnterpriseId) {
            this.EnterpriseId = EnterpriseId;
        }

        public String getEnterpriseId() {
            return EnterpriseId;
        }

        public void setAccountId(String AccountId) {
            this.AccountId = AccountId;
        }

        public String getAccountId() {
            return AccountId;
        }

        public void setMeetingNo(int MeetingNo) {
            this.MeetingNo = MeetingNo;
        }

        public int getMeetingNo() {
            return MeetingNo;
        }

        public void setTopic(String Topic) {
            this.Topic = Topic;
        }

        public String getTopic() {
            return Topic;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setExpiryTime(String ExpiryTime) {
            this.ExpiryTime = ExpiryTime;
        }

        public String getExpiryTime() {
            return ExpiryTime;
        }

        public void setFileCount(int FileCount) {
            this.FileCount = FileCount;
        }

        public int getFileCount() {
            return FileCount;
        }

        public void setTotalSize(int TotalSize) {
            this.TotalSize = TotalSize;
        }

        public int getTotalSize() {
            return TotalSize;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
