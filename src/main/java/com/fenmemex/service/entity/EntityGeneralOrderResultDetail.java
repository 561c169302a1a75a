/*
 * One result of an order: result id, order id, content, update time, and the attached files as a
 * list of EntityGeneralOrderFileList. toString prints the list through each element's toString, or
 * prints "null" when the list is unset.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderResultDetail implements Serializable {
    public String resultId;
    public String orderId;
    public String resultContent;
    public String updatedDate;
    public List<EntityGeneralOrderFileList> fileItem;

    @Override
    public String toString() {
        return "EntityGeneralOrderResultDetail{" +
                "resultId='" + resultId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", fileItem=" + fileItem +
                '}';
    }
}
