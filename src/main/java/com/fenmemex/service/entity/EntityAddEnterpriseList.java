/*
 * Carries one organisation row as public fields: full and short name, a contact name, an option
 * string, an id and three status values. toString prints all eight fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityAddEnterpriseList implements Serializable {

    public String companyName;
    public String shorterName;
    public String name;
    public String option;
    /**
     * The only id field across the two enterprise classes; EntityAddEnterpriseDetail has none.
     */
    public int companyId;
    public int currentStates;
    public boolean isMemberOrg;// 是否为会员机构
    public int accountGrade;

    @Override
    public String toString() {
        return "EntityAddEnterpriseList{" +
                "companyName='" + companyName + '\'' +
                ", shorterName='" + shorterName + '\'' +
                ", name='" + name + '\'' +
                ", option='" + option + '\'' +
                ", companyId=" + companyId +
                ", currentStates=" + currentStates +
                ", isMemberOrg=" + isMemberOrg +
                ", accountGrade=" + accountGrade +
                '}';
    }

}
