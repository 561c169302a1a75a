/*
 * Bundles one affair's id, name, description, handling way, handling URL and params as plain
 * strings, all printed by toString.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralAffairs implements Serializable {
    public String serviceId;
    public String GeneralAffairsName;
    public String serviceDescribe;
    public String handleWay;
    public String handleUrl;
    /**
     * Kept as one raw string; no parsing into separate parameters happens here.
     */
    public String params;

    @Override
    public String toString() {
        return "EntityGeneralAffairs{" +
                "serviceId='" + serviceId + '\'' +
                ", GeneralAffairsName='" + GeneralAffairsName + '\'' +
                ", serviceDescribe='" + serviceDescribe + '\'' +
                ", handleWay='" + handleWay + '\'' +
                ", handleUrl='" + handleUrl + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
