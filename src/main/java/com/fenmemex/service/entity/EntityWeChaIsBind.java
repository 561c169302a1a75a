/*
 * Serializable single-flag result telling whether a WeChat binding exists, with a toString for
 * logging.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityWeChaIsBind implements Serializable{
    public boolean result;

    @Override
    public String toString() {
        return "EntityWeChaIsBind{" +
                "result=" + result +
                '}';
    }
}
