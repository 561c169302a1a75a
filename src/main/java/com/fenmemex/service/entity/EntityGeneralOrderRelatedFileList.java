/*
 * One file linked to an order: id, name, path, size, remark, delete and copy flags, updater and
 * update date, and preview and thumbnail paths. Every field is a String, so the size and both
 * flags arrive as text. toString prints them in declaration order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderRelatedFileList implements Serializable {
    // fileId,fileName,filePath,fileSize,fileRemark;fileIsDelete,fileIsCopy,updatedDate,updatedBy,imgPreviewPath,imgThumbnailPath

    public String fileId;
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileRemark;
    public String fileIsDelete;
    /**
     * The delete and copy flags are independent text values; nothing here ties one to the other.
     */
    public String fileIsCopy;
    public String updatedDate;
    public String updatedBy;
    /**
     * The preview and thumbnail paths are stored apart from filePath, and none is derived from
     * another here.
     */
    public String imgPreviewPath;
    public String imgThumbnailPath;

    @Override
    public String toString() {
        return "EntityGeneralOrderRelatedFileList{" +
                "fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", fileIsDelete='" + fileIsDelete + '\'' +
                ", fileIsCopy='" + fileIsCopy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                '}';
    }
}
