/*
 * Holds one scheme option as an id, a name and a default flag; isDefault is false when never set,
 * so a scheme is default only when marked.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityScheme implements Serializable {

    /**
     * schemeId : 1
     * schemeName : 一杯水
     * isDefault : false
     */

    public int schemeId;
    public String schemeName;
    public boolean isDefault;

    @Override
    public String toString() {
        return "EntityScheme{" +
                "schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
