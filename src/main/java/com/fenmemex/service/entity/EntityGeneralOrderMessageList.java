/*
 * One entry in an order's message stream, flattened into a single object with separately prefixed
 * fields for a text record, a file, a payment and a result. Each of the four parts has its own id,
 * and the file and payment parts have their own delete flags. recordType is a string, and this
 * class does not say which group of fields applies to a given entry. Fields never assigned stay
 * null, and toString prints all of them.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderMessageList implements Serializable {
    /**
     * Four independent ids; nothing here requires exactly one of them to be set.
     */
    public String recordId;
    public String fileId;
    public String paymentId;
    public String resultId;
    public String recordType;
    public String recordContent;
    public String userId;
    public String userName;
    public String userType;
    /**
     * The record, file and payment delete flags are separate, so a record can be marked deleted
     * while its file flag is not; check the flag of the part being shown.
     */
    public String recordIsDelete;
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileRemark;
    public String fileIsDelete;
    public String fileIsCopy;
    public String paymentType;
    public String paymentStatus;
    public String paymentIsDelete;
    public String paymentName;
    /**
     * A text amount; parse it exactly, for example new BigDecimal("9.90"), before summing.
     */
    public String paymentMoney;
    public String resultContent;
    public String updatedDate;
    public String paymentNominal;
    /**
     * The preview and thumbnail paths sit beside filePath as separate strings; none is derived
     * from another here.
     */
    public String imgPreviewPath;
    public String imgThumbnailPath;
    public String paymentFunction;

    @Override
    public String toString() {
        return "EntityGeneralOrderMessageList{" +
                "recordId='" + recordId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", resultId='" + resultId + '\'' +
                ", recordType='" + recordType + '\'' +
                ", recordContent='" + recordContent + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userType='" + userType + '\'' +
                ", recordIsDelete='" + recordIsDelete + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", fileIsDelete='" + fileIsDelete + '\'' +
                ", fileIsCopy='" + fileIsCopy + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentIsDelete='" + paymentIsDelete + '\'' +
                ", paymentName='" + paymentName + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", paymentNominal='" + paymentNominal + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                ", paymentFunction='" + paymentFunction + '\'' +
                '}';
    }
}
