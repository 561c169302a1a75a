/*
 * Summary row of one result, holding its id, content, update time and updater as strings. It omits
 * the attached files that EntityGeneralOrderResultDetail carries.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderResultList implements Serializable {
    public String resultId;
    public String resultContent;
    public String updatedDate;
    public String updatedBy;

    @Override
    public String toString() {
        return "EntityGeneralOrderResultList{" +
                "resultId='" + resultId + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                '}';
    }
}
