/*
 * Serializable contact detail for one employee: name, mobile and landline numbers, address, the qq
 * and weiXin handles, email, and a list of EntityGroup tags. tag is not initialised, so it stays
 * null until assigned. toString prints every field, including the tag list.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

public class EntityEmployeeDetailByEmployeeId implements Serializable {

    public String name;
    public String mobile;
    public String tel;
    public String address;
    public String qq;
    public String weiXin;
    public String email;
    public List<EntityGroup> tag;

    @Override
    public String toString() {
        return "EntityEmployeeDetailByEmployeeId{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", email='" + email + '\'' +
                ", tag=" + tag +
                '}';
    }
}
