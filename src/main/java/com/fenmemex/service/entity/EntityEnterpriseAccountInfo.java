/*
 * Serializable snapshot of a company account: organisation id, logo, short and full names, and a
 * balance. toString prints every field; the balance is a double, so it appears in Java's default
 * floating-point form, for example 10.0.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseAccountInfo implements Serializable {
    public int orgId;
    public String logo;
    public String orgShortName;
    public String orgFullName;
    public double balance;

    @Override
    public String toString() {
        return "EntityEnterpriseAccountInfo{" +
                "orgId=" + orgId +
                ", logo='" + logo + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", balance=" + balance +
                '}';
    }
}
