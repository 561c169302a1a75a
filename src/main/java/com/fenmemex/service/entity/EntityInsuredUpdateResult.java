/*
 * Holds the outcome of updating a served person's information: a name, a text status, a message
 * and a description.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 被服务人信息更新结果实体
 */
public class EntityInsuredUpdateResult implements Serializable {
    public String name;
    /**
     * A String rather than a number, so callers compare it as text.
     */
    public String status;
    public String msg;
    /**
     * 描述
     */
    public String description;

    @Override
    public String toString() {
        return "EntityInsuredUpdateResult{" +
                "name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
