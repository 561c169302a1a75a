/*
 * Carries one organisation's details as public fields: names, address, a contact's name and phone,
 * and three int codes. toString prints every field in declaration order, with strings quoted and
 * ints bare.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityAddEnterpriseDetail implements Serializable {

    public String orgFullName;
    public String orgShortName;
    public String name;
    public String position;
    public String orgAddress;
    public String hrName;
    public String hrTel;
    public int currentStates;
    public int isDefault;   //标识省网络店 1为省区域
    public String ownerName;      // 店主名字
    /**
     * An int here, while the field of the same name in EntityAddEnterpriseList is a boolean, so
     * copying between the two classes needs an explicit mapping.
     */
    public int isMemberOrg;

    @Override
    public String toString() {
        return "EntityAddEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", orgAddress='" + orgAddress + '\'' +
                ", hrName='" + hrName + '\'' +
                ", hrTel='" + hrTel + '\'' +
                ", currentStates=" + currentStates +
                ", isDefault=" + isDefault +
                ", ownerName='" + ownerName + '\'' +
                ", isMemberOrg=" + isMemberOrg +
                '}';
    }
}
