/*
 * Serializable wrapper holding a single EntityItCreateResult in item. toString calls that object's
 * toString, or prints "null" when item is unset.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntityItCreateResultItem implements Serializable {

    public EntityItCreateResult item;

    @Override
    public String toString() {
        return "EntityItCreateResultItem{" +
                "item=" + item +
                '}';
    }
}
