/*
 * One selectable cancel reason, made of a numeric id and text; EntityOrderCancelReason holds a
 * list of these.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityCancelReason implements Serializable {
    public int id;
    public String desc;

    @Override
    public String toString() {
        return "EntityCancelReason{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }
}
