/*
 * Serializable manager record made of four string fields; type holds a numeric role code as text,
 * so a check against it compares strings, for example "1" rather than 1.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCounselorManager implements Serializable {
    public String userid;//管理者ID
    public String username;//管理职位
    public String socialid;//管理姓名
    public String type;//0财务管理员1业务管理员2人事管理员

    @Override
    public String toString() {
        return "EntityCounselorManager{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", socialid='" + socialid + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
