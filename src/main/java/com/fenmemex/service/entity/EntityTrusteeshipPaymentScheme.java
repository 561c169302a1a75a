/*
 * Describes a payment scheme: an id and accountId, a name and a number, default and valid flags,
 * and four flags for local or foreign, town or rural use. It also carries audit fields, the
 * account and company names, and a registered count.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityTrusteeshipPaymentScheme implements Serializable{

    public int id;
    public int accountId;
    public String schemeName;
    public String schemeNo;
    public boolean isDefault;
    public boolean isValid;
    public String remark;
    public boolean localTownUsed;
    public boolean localRuralUsed;
    public boolean foreignTownUsed;
    public boolean foreignRuralUsed;
    public String createdDate;
    public String createdBy;
    public String updatedDate;
    public String updatedBy;
    public String accountName;
    public String companyName;
    public int registeredCnt;

    /**
     * This is the only constructor, so every instance starts with the given id and schemeName, and
     * every other field is at its default: null, false or zero. Because one constructor is
     * declared, Java supplies no no-argument constructor.
     */
    public EntityTrusteeshipPaymentScheme(int id, String schemeName) {
        this.id = id;
        this.schemeName = schemeName;
    }

    @Override
    public String toString() {
        // Every field is printed, with the three string names and dates in quotes.
        return "EntityTrusteeshipPaymentScheme{" +
                "id=" + id +
                ", accountId=" + accountId +
                ", schemeName='" + schemeName + '\'' +
                ", schemeNo='" + schemeNo + '\'' +
                ", isDefault=" + isDefault +
                ", isValid=" + isValid +
                ", remark='" + remark + '\'' +
                ", localTownUsed=" + localTownUsed +
                ", localRuralUsed=" + localRuralUsed +
                ", foreignTownUsed=" + foreignTownUsed +
                ", foreignRuralUsed=" + foreignRuralUsed +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountName='" + accountName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", registeredCnt=" + registeredCnt +
                '}';
    }
}
