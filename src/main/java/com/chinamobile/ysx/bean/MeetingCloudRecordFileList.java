/*
 * A Serializable result holding a code, a message and a list of recording-file entries for one
 * meeting. Each entry records the file's id, name, type, size, status, start and end times and
 * path. Every value is a plain field behind a getter and setter, and nothing is validated or
 * converted.
 */
package com.chinamobile.ysx.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingCloudRecordFileList implements Serializable{

    private int Code;
    private String Message;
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

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * Returns the stored list reference, not a copy, and returns null until setData has been
     * called.
     */
    public List<Data> getData() {
        return Data;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing MeetingCloudRecordFileList, and
     * Java serialization of an entry also writes that enclosing object.
     */
    public class Data implements Serializable{

        private String FileId;
        private String MeetingId;
        private String FileName;
        private String FileType;
        private int FileSize;
        /**
         * RecordStatus is a bare int; no meanings for its values are defined or checked in this
         * class.
         */
        private int RecordStatus;
        private String RecordStartTime;
        private String RecordEndTime;
        /**
         * Path is kept exactly as it was set; nothing here resolves or checks it.
         */
        private String Path;

        public void setFileId(String FileId) {
            this.FileId = FileId;
        }

        public String getFileId() {
            return FileId;
        }

        public void setMeetingId(String MeetingId) {
            this.MeetingId = MeetingId;
        }

        public String getMeetingId() {
            return MeetingId;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileType(String FileType) {
            this.FileType = FileType;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileSize(int FileSize) {
            this.FileSize = FileSize;
        }

        public int getFileSize() {
            return FileSize;
        }

        public void setRecordStatus(int RecordStatus) {
            this.RecordStatus = RecordStatus;
        }

        public int getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStartTime(String RecordStartTime) {
            this.RecordStartTime = RecordStartTime;
        }

        public String getRecordStartTime() {
            return RecordStartTime;
        }

        public void setRecordEndTime(String RecordEndTime) {
            this.RecordEndTime = RecordEndTime;
        }

        public String getRecordEndTime() {
            return RecordEndTime;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public String getPath() {
            return Path;
        }
    }
}
