/*
 * Records an employee's binding to an organisation as a greenDAO-style entity: employee id and
 * name, organisation id and names, group names, account grade and member id. The constructor and
 * accessors cover those fields. The groupName array has neither a constructor parameter nor an
 * accessor, so it is set only by direct assignment. toString leaves out greendaoId and groupName.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseBindInfo implements Serializable {

    /**
     * Pins the serialization version instead of deriving it from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Private boxed row key that can be null; reachable only through its getter and setter.
     */
    private Long greendaoId;
    /**
     * A long, unlike the int organisation and member ids below.
     */
    public long ownerEmployeeId;
    public String employeeName;
    public int ownerOrgId;
    public String orgFullName;
    public String orgShortName;
    /**
     * A single string, separate from the groupName array; nothing here converts between the two.
     */
    public String groupNames;
    public int accountGrade;
    public int usermemberId;

    /**
     * Stays null until assigned directly, because neither the constructor nor any accessor touches
     * it.
     */
    public String[] groupName;

    /**
     * Parameter order follows field order and stops before groupName.
     */
    public EntityEnterpriseBindInfo(Long greendaoId, long ownerEmployeeId, String employeeName, int ownerOrgId, String orgFullName, String orgShortName, String groupNames, int accountGrade, int usermemberId) {
        this.greendaoId = greendaoId;
        this.ownerEmployeeId = ownerEmployeeId;
        this.employeeName = employeeName;
        this.ownerOrgId = ownerOrgId;
        this.orgFullName = orgFullName;
        this.orgShortName = orgShortName;
        this.groupNames = groupNames;
        this.accountGrade = accountGrade;
        this.usermemberId = usermemberId;
    }

    public EntityEnterpriseBindInfo() {
    }

    @Override
    public String toString() {
        return "EntityEnterpriseBindInfo{" +
                "ownerEmployeeId=" + ownerEmployeeId +
                ", employeeName='" + employeeName + '\'' +
                ", ownerOrgId=" + ownerOrgId +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", groupNames='" + groupNames + '\'' +
                ", accountGrade=" + accountGrade +
                ", usermemberId=" + usermemberId +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }


    public long getOwnerEmployeeId() {
        return ownerEmployeeId;
    }

    public void setOwnerEmployeeId(long ownerEmployeeId) {
        this.ownerEmployeeId = ownerEmployeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(int ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public int getAccountGrade() {
        return accountGrade;
    }

    public void setAccountGrade(int accountGrade) {
        this.accountGrade = accountGrade;
    }

    public int getUsermemberId() {
        return usermemberId;
    }

    public void setUsermemberId(int usermemberId) {
        this.usermemberId = usermemberId;
    }
}
