/*
 * Holds one signer's state for a contract: a name, a status display text and four int codes for
 * agreement, status, signatory and signatory type, each 0 when unset. EntityContract.SignerList
 * holds these, and toString prints all six fields.
 */
package com.fenmemex.service.entity.uniplat;

import java.io.Serializable;

public class EntityContractSignInfo implements Serializable {
    /**
     'SignerName': '张三',
     'SignStatusName': '未签署',
     'AgreementId':0,
     'SignStatus':0,
     'SignatoryId':0,
     'SignatoryType':0
     */
    public String SignerName;
    public String SignStatusName;
    public int AgreementId;
    public int SignStatus;
    public int SignatoryId;
    public int SignatoryType;

    @Override
    public String toString() {
        return "EntityContractSignInfo{" +
                "SignerName='" + SignerName + '\'' +
                ", SignStatusName='" + SignStatusName + '\'' +
                ", AgreementId=" + AgreementId +
                ", SignStatus=" + SignStatus +
                ", SignatoryId=" + SignatoryId +
                ", SignatoryType=" + SignatoryType +
                '}';
    }
}
