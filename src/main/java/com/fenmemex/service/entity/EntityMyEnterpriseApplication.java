/*
 * Describes an enterprise an application concerns: full and short names, organisation id, two logo
 * URLs, city id and address.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityMyEnterpriseApplication implements Serializable {
    public String companyName;
    public String name;
    public String shorterName;
    public int orgId;
    /**
     * A separate URL from orgLogoUrl; neither is derived from the other here.
     */
    public String orgSourceLogoUrl;
    public String orgLogoUrl;
    public int cityId;
    public String address;

    /**
     * Prints all eight fields, with strings quoted.
     */
    @Override
    public String toString() {
        return "EntityMyEnterpriseApplication{" +
                "companyName='" + companyName + '\'' +
                ", name='" + name + '\'' +
                ", shorterName='" + shorterName + '\'' +
                ", orgId=" + orgId +
                ", orgSourceLogoUrl='" + orgSourceLogoUrl + '\'' +
                ", orgLogoUrl='" + orgLogoUrl + '\'' +
                ", cityId=" + cityId +
                ", address='" + address + '\'' +
                '}';
    }
}
