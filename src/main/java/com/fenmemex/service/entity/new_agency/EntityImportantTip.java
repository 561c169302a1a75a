/*
 * Holds one key-notice entry: the ids of a user member and an employee, agent and person names, an
 * ID card number, the notice text and a locally kept status. The fields are public and also
 * reachable through getter and setter pairs, so both access paths read and write the same state.
 * An instance is built either in one step through the all-fields constructor, or empty and then
 * filled field by field.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;

/**
 * 重点提示-实体类
 */

public class EntityImportantTip implements Serializable {
    /**
     * Fixed version id for Java serialization; if it changes, data serialized under the old value
     * will no longer deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it can hold null, unlike the primitive long ids below, which default to 0.
     */
    public Long greendaoId;//实体id，只作为greendao数据库的存储id
    public long usermemberId;
    public long employeeId;
    public String agentName;
    public String personalName;
    public String personalIdCardNo;
    public String noticeContent;
    public int status;//前端自己私有的状态，用来记录数据库的读取状态

    /**
     * Prints the six content fields only; greendaoId and status are left out, so two instances
     * that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "EntityImportantTip{" +
                "usermemberId=" + usermemberId +
                ", employeeId=" + employeeId +
                ", agentName='" + agentName + '\'' +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                '}';
    }


    /**
     * Takes every field in declaration order, greendaoId first, and stores each argument as given
     * with no checks, so a null string stays null.
     */
    public EntityImportantTip(Long greendaoId, long usermemberId, long employeeId, String agentName, String personalName, String personalIdCardNo, String noticeContent, int status) {
        this.greendaoId = greendaoId;
        this.usermemberId = usermemberId;
        this.employeeId = employeeId;
        this.agentName = agentName;
        this.personalName = personalName;
        this.personalIdCardNo = personalIdCardNo;
        this.noticeContent = noticeContent;
        this.status = status;
    }

    /**
     * Leaves greendaoId and every string null, and both ids and status 0, until the setters or
     * direct field writes fill them.
     */
    public EntityImportantTip() {
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getUsermemberId() {
        return usermemberId;
    }

    public void setUsermemberId(long usermemberId) {
        this.usermemberId = usermemberId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getPersonalIdCardNo() {
        return personalIdCardNo;
    }

    public void setPersonalIdCardNo(String personalIdCardNo) {
        this.personalIdCardNo = personalIdCardNo;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
