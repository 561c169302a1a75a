/*
 * Wraps a single int result, so for result 1 toString gives the text EntityOldAccount{result=1}.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityOldAccount implements Serializable {

    /**
     * result : 1
     */

    public int result;

    @Override
    public String toString() {
        return "EntityOldAccount{" +
                "result=" + result +
                '}';
    }
}
