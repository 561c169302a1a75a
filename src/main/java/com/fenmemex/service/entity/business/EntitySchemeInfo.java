/*
 * Serializable scheme option with a numeric id, a display name and a default flag; toString
 * renders all three with the name quoted.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntitySchemeInfo implements Serializable {
    public int schemeId;
    public String schemeName;
    public boolean isDefault;//是否默认方案

    @Override
    public String toString() {
        return "EntitySchemeInfo{" +
                "schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
