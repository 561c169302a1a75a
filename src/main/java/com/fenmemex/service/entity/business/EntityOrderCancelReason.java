/*
 * Serializable payload that pairs a tips string with the list of EntityCancelReason options
 * offered when cancelling an order; toString prints both.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;
import java.util.List;

public class EntityOrderCancelReason implements Serializable {
    public String tips;
    public List<EntityCancelReason> reasons;

    @Override
    public String toString() {
        return "EntityOrderCancelReason{" +
                "tips='" + tips + '\'' +
                ", reasons=" + reasons +
                '}';
    }
}
