/*
 * Holds an employee's name, integer ID, identity card number and the isBusiness flag, with no
 * logic beyond a toString that prints all four.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 可开业务的雇员信息
 */

public class EntityEmployeeInfoCanBusiness implements Serializable {

    public String name;
    public int ID;
    public boolean isBusiness;
    public String identityCard;

    @Override
    public String toString() {
        return "EntityEmployeeInfoCanBusiness{" +
                "name='" + name + '\'' +
                ", ID=" + ID +
                ", isBusiness=" + isBusiness +
                ", identityCard='" + identityCard + '\'' +
                '}';
    }
}
