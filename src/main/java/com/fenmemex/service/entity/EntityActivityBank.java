/*
 * Holds a code and a name as public strings; toString quotes only the name, so an unset code
 * prints as code=null and an unset name as 'null'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityActivityBank implements Serializable {


    public String qqxbCode;
    public String qqxbName;


    @Override
    public String toString() {
        return "EntityActivityBank{" +
                "qqxbCode=" + qqxbCode +
                ", qqxbName='" + qqxbName + '\'' +
                '}';
    }
}
