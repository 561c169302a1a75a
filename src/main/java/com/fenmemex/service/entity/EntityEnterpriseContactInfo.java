/*
 * Serializable contact block for a company, holding the contact person, landline, mobile and email
 * as strings; toString prints each field.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseContactInfo implements Serializable {
    public String contactPerson;
    public String contactTel;
    public String contactMobile;
    public String contactEmail;

    @Override
    public String toString() {
        return "EntityEnterpriseContactInfo{" +
                "contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                '}';
    }
}
