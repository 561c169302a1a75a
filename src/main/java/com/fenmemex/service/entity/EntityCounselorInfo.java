/*
 * Serializable contact card for a counselor, holding a name, phone, QQ, email, WeChat id, address
 * and landline as plain strings that may be null. toString prints all seven fields in quotes, so a
 * null field appears as 'null'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCounselorInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    /** 顾问名字 */
    public String name;
    /** 顾问电话 */
    public String phone;
    /** 顾问QQ */
    public String qq;
    /** 顾问邮箱 */
    public String email;
    /** 顾问微信号 */
    public String weixin;
    /** 联系地址 */
    public String address;
    /** 联系电话 */
    public String tel;

    @Override
    public String toString() {
        return "EntityCounselorInfo{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", weixin='" + weixin + '\'' +
                ", address='" + address + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }

}
