/*
 * Serializable holder for one status string, printed quoted by toString; no meaning for its values
 * is fixed here.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrderCanCancel implements Serializable {
    public String status;

    @Override
    public String toString() {
        return "EntityGeneralOrderCanCancel{" +
                "status='" + status + '\'' +
                '}';
    }
}
