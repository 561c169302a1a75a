/*
 * Pairs a service group's string id with its display name as public fields; toString prints both
 * in single quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceGroup implements Serializable{

    public String id;
    public String name;

    @Override
    public String toString() {
        return "EntityServiceGroup{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
