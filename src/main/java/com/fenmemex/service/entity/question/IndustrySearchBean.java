/*
 * Flat record of id, name, level and parent fields; its three Object fields accept a value of any
 * type.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

public class IndustrySearchBean implements Serializable {

    public String id;
    public String name;
    public int level;
    public Object remark;
    public String parentName;
    public Object openStatus;
    public Object hotStatus;
    public String parentId;
}
