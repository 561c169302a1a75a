/*
 * Holds one organization's space profile as public fields: the owner's contact data, counts, a
 * nested list of groups, and the organization's contact and logo strings. It has no logic, so
 * callers fill and read the fields directly. Java serialization writes the fields as declared, and
 * toString renders all of them for logging.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and copies serialized before the change then
 * fail to deserialize.
 */
public class EntityEnterpriseSpace implements Serializable {
    public String orgName;
    public String name;
    public String mobile;
    public String photo;
    public String position;
    public long ownerEmployeeID;
    /**
     * May be null, in which case toString prints "null"; otherwise toString prints each element's
     * own toString inside brackets.
     */
    public List<EntityGroup> group;
    /**
     * Set independently of group: nothing here keeps personnelCount or groupCount equal to group's
     * size.
     */
    public int personnelCount;
    public int groupCount;
    public String consultantName;
    public String consultantMobile;
    public String content;
    public boolean haveOrderOn;
    public int authStatus;
    public boolean isMemberOrg;
    public String shorterName;
    public String orgContactPerson;
    public String orgContactMobile;
    public String orgContactTel;
    public String orgCompanyAddress;
    public String orgSourcelogoUrl;
    public String orgLogoUrl;
    public int accountGrade;
    
    
    @Override
    public String toString() {
        return "EntityEnterpriseSpace{" +
                "orgName='" + orgName + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", photo='" + photo + '\'' +
                ", position='" + position + '\'' +
                ", ownerEmployeeID=" + ownerEmployeeID +
                ", group=" + group +
                ", personnelCount=" + personnelCount +
                ", groupCount=" + groupCount +
                ", consultantName='" + consultantName + '\'' +
                ", consultantMobile='" + consultantMobile + '\'' +
                ", content='" + content + '\'' +
                ", haveOrderOn=" + haveOrderOn +
                ", authStatus=" + authStatus +
                ", isMemberOrg=" + isMemberOrg+
                ", shorterName='" + shorterName + '\'' +
                ", orgContactPerson='" + orgContactPerson + '\'' +
                ", orgContactMobile='" + orgContactMobile + '\'' +
                ", orgContactTel='" + orgContactTel + '\'' +
                ", orgCompanyAddress='" + orgCompanyAddress + '\'' +
                ", orgSourcelogoUrl='" + orgSourcelogoUrl + '\'' +
                ", orgLogoUrl='" + orgLogoUrl + '\'' +
                ", accountGrade='" + accountGrade + '\'' +
                '}';
    }
}
