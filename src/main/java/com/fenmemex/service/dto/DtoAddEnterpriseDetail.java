/*
 * Result holding nine detail fields as plain public members, two ints and seven strings; toString
 * prints every field and quotes the strings, so an unset string shows as null inside quotes while
 * an unset int shows 0.
 */
package com.fenmemex.service.dto;

public class DtoAddEnterpriseDetail extends DtoResult<DtoAddEnterpriseDetail> {
    public int vocationalType;
    public String orgFullName;
    public String orgShortName;
    public String name;
    public String position;
    public String companyAddress;
    public String hrName;
    public String hrTel;
    public int townID;

    @Override
    public String toString()
    {
        return "DtoAddEnterpriseDetail{" +
                "vocationalType=" + vocationalType +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", hrName='" + hrName + '\'' +
                ", hrTel='" + hrTel + '\'' +
                ", townID=" + townID +
                '}';
    }
}
