/*
 * Describes a company that an employee applies to, as a greenDAO-style entity with a boxed row
 * key, a full constructor, an empty constructor and a getter and setter for each field. Fields are
 * public as well as exposed through accessors, so callers can change them either way. Two logo
 * URLs, orgSourceLogoUrl and orgLogoUrl, are stored independently. toString leaves out greendaoId.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEmployeeApplyCompany implements Serializable {

    /**
     * Fixes the serialization version rather than letting the runtime derive it from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed row key; unlike the other public fields here it can be null.
     */
    public Long greendaoId;
    public String companyName;
    public String shorterName;
    public int orgId;
    public String name;
    public String orgSourceLogoUrl;
    public String orgLogoUrl;
    public int cityId;
    public String address;

    /**
     * Takes every field in declaration order, so adding a field means changing both this parameter
     * list and each caller.
     */
    public EntityEmployeeApplyCompany(Long greendaoId, String companyName, String shorterName, int orgId, String name, String orgSourceLogoUrl, String orgLogoUrl, int cityId, String address) {
        this.greendaoId = greendaoId;
        this.companyName = companyName;
        this.shorterName = shorterName;
        this.orgId = orgId;
        this.name = name;
        this.orgSourceLogoUrl = orgSourceLogoUrl;
        this.orgLogoUrl = orgLogoUrl;
        this.cityId = cityId;
        this.address = address;
    }

    /**
     * Leaves every field at its default (null, or zero for the ints) for code that fills fields
     * after construction.
     */
    public EntityEmployeeApplyCompany() {
    }

    @Override
    public String toString() {
        return "EntityEmployeeApplyCompany{" +
                "companyName='" + companyName + '\'' +
                ", shorterName='" + shorterName + '\'' +
                ", orgId=" + orgId +
                ", name='" + name + '\'' +
                ", orgSourceLogoUrl='" + orgSourceLogoUrl + '\'' +
                ", orgLogoUrl='" + orgLogoUrl + '\'' +
                ", cityId=" + cityId +
                ", address='" + address + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShorterName() {
        return shorterName;
    }

    public void setShorterName(String shorterName) {
        this.shorterName = shorterName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgSourceLogoUrl() {
        return orgSourceLogoUrl;
    }

    public void setOrgSourceLogoUrl(String orgSourceLogoUrl) {
        this.orgSourceLogoUrl = orgSourceLogoUrl;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
