/*
 * Serializable employee record holding identity, company, employment type, status, and the first
 * pay city and plan for both si and af. The fields are public and also mirrored by plain getters
 * and setters that read or assign them with no checks, so both access paths see the same values.
 * The full constructor assigns all thirteen instance fields; the no-argument one leaves numbers at
 * 0 and references null for later filling.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityEmployeeRelation implements Serializable {

    /**
     * Boxed Long, unlike employeeId, so it can hold null, and getGreendaoId then returns null as
     * well.
     */
    public Long greendaoId;

    /**
     * The leading zero makes this an octal literal, but its value is still 1; changing the value
     * makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 01L;
    public long employeeId;
    public String name;
    public String personalIdCardNo;//身份证号
    public String company;//员工公司
    public int employmentType;//1:正式 2:派遣 3:灵活用工
    public String employmentTypeName;//用工类型名称
    public String remark;//备注信息
    public int status;//显示类型
    public int siPayCityId;//社保第一缴纳地ID
    public int afPayCityId;//公积金第一缴纳地ID
    public int siPlanId;//社保方案
    public int afPlanId;//公积金方案

    /**
     * Assigns each argument to the field of the same name without validation, so an employmentType
     * outside the commented 1 to 3 codes is stored as given.
     */
    public EntityEmployeeRelation(Long greendaoId, long employeeId, String name, String personalIdCardNo, String company, int employmentType, String employmentTypeName, String remark, int status, int siPayCityId, int afPayCityId, int siPlanId, int afPlanId) {
        this.greendaoId = greendaoId;
        this.employeeId = employeeId;
        this.name = name;
        this.personalIdCardNo = personalIdCardNo;
        this.company = company;
        this.employmentType = employmentType;
        this.employmentTypeName = employmentTypeName;
        this.remark = remark;
        this.status = status;
        this.siPayCityId = siPayCityId;
        this.afPayCityId = afPayCityId;
        this.siPlanId = siPlanId;
        this.afPlanId = afPlanId;
    }

    /**
     * Leaves every field at its Java default, with 0 for the ids, codes and plan ids and null for
     * greendaoId and the strings, so callers fill them afterwards through setters or direct
     * writes.
     */
    public EntityEmployeeRelation() {
    }

    /**
     * Lists all thirteen instance fields in declaration order, with the strings quoted and
     * serialVersionUID left out.
     */
    @Override
    public String toString() {
        return "EntityEmployeeRelation{" +
                "greendaoId=" + greendaoId +
                ", employeeId=" + employeeId +
                ", name='" + name + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", company='" + company + '\'' +
                ", employmentType=" + employmentType +
                ", employmentTypeName='" + employmentTypeName + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", siPayCityId=" + siPayCityId +
                ", afPayCityId=" + afPayCityId +
                ", siPlanId=" + siPlanId +
                ", afPlanId=" + afPlanId +
                '}';
    }

    /**
     * This getter and all the getters and setters after it are one-line pass-throughs to the
     * public fields and add no checks or conversions.
     */
    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonalIdCardNo() {
        return personalIdCardNo;
    }

    public void setPersonalIdCardNo(String personalIdCardNo) {
        this.personalIdCardNo = personalIdCardNo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getEmploymentType() {
        return employmentType;
    }

    public void setEmploymentType(int employmentType) {
        this.employmentType = employmentType;
    }

    public String getEmploymentTypeName() {
        return employmentTypeName;
    }

    public void setEmploymentTypeName(String employmentTypeName) {
        this.employmentTypeName = employmentTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSiPayCityId() {
        return siPayCityId;
    }

    public void setSiPayCityId(int siPayCityId) {
        this.siPayCityId = siPayCityId;
    }

    public int getAfPayCityId() {
        return afPayCityId;
    }

    public void setAfPayCityId(int afPayCityId) {
        this.afPayCityId = afPayCityId;
    }

    public int getSiPlanId() {
        return siPlanId;
    }

    public void setSiPlanId(int siPlanId) {
        this.siPlanId = siPlanId;
    }

    public int getAfPlanId() {
        return afPlanId;
    }

    public void setAfPlanId(int afPlanId) {
        this.afPlanId = afPlanId;
    }
}
