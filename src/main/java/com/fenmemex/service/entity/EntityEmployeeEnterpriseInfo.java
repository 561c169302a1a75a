/*
 * Carries an organisation's id and name, the integer codes vocationalType and currentStates, and
 * two membership flags, ifPayMember and ifManagerMember; toString prints each field.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 雇员查看企业信息时返回的实体
 */

public class EntityEmployeeEnterpriseInfo implements Serializable {
    public int vocationalType;
    public int orgID;
    public String orgName;
    public boolean ifPayMember;
    public boolean ifManagerMember;
    public int currentStates;

    @Override
    public String toString() {
        return "EntityEmployeeEnterpriseInfo{" +
                "vocationalType=" + vocationalType +
                ", orgID=" + orgID +
                ", orgName='" + orgName + '\'' +
                ", ifPayMember=" + ifPayMember +
                ", ifManagerMember=" + ifManagerMember +
                ", currentStates=" + currentStates +
                '}';
    }
}
