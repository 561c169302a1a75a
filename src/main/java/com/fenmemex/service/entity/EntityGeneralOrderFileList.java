package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderFileList implements Serializable {
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileRemark;
    public String isDelete;
    public String userId;
    public String userName;
    public String uploadDate;

    @Override
    public String toString() {
        return "EntityGeneralOrderFileList{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                '}';
    }
}
