/*
 * Serializable summary of one enterprise, with its numeric id, owner name, short and full company
 * names and logo URL, all public fields; toString prints every field and quotes each string.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityByPrerequisiteEnterprise implements Serializable {

    public int orgID;// 企业Id
    public String orgOwnername;
    public String orgShortName;
    public String logoUrl; //公司 logo url
    public String orgCompanyName;

    @Override
    public String toString() {
        return "EntityByPrerequisiteEnterprise{" +
                "orgID=" + orgID +
                ", orgOwnername='" + orgOwnername + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", orgCompanyName='" + orgCompanyName + '\'' +
                '}';
    }
}
