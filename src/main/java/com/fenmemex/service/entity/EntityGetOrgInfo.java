/*
 * Links a user member to an organization: record id, user and organization member ids, account
 * name, employee id, org id, names and a URL. userMemberId and employeeId are long while the other
 * ids are int, so values above 2147483647 fit only in those two. toString prints all nine fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGetOrgInfo implements Serializable {
    public int recordId;
    public long userMemberId;
    public int orgUserMemberId;
    public String orgAccountName;
    public long employeeId;
    public int orgId;
    public String orgName;
    public String orgShortName;
    public String url;

    @Override
    public String toString() {
        return "EntityGetOrgInfo{" +
                "recordId=" + recordId +
                ", usermemberId=" + userMemberId +
                ", orgUserMemberId=" + orgUserMemberId +
                ", orgAccountName='" + orgAccountName + '\'' +
                ", employeeId=" + employeeId +
                ", orgId=" + orgId +
                ", orgName='" + orgName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
