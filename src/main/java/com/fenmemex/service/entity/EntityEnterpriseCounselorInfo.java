/*
 * Serializable profile of a counselor, with systemMemberId, true and nick names, email, mobile,
 * phone, qq and weiXin contacts, and a boolean sex flag. The code here gives true and false for
 * sex no meaning. toString prints every field.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseCounselorInfo implements Serializable {
    public int systemMemberId;
    public String trueName;
    public boolean sex;
    public String email;
    public String mobile;
    public String qq;
    public String phone;
    public String weiXin;
    public String niceName;

    @Override
    public String toString() {
        return "EntityEnterpriseCounselorInfo{" +
                "systemMemberId=" + systemMemberId +
                ", trueName='" + trueName + '\'' +
                ", sex=" + sex +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", qq='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", niceName='" + niceName + '\'' +
                '}';
    }
}
