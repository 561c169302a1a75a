/*
 * Carries one property name and an untyped value as a pair.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;

public class ToSalaryUserParameter implements Serializable {
    public String property;
    /**
     * Because value is any Object, serializing the pair throws NotSerializableException if it
     * holds a value that is not Serializable.
     */
    public Object value;

    /**
     * Leaves both fields null for later assignment.
     */
    public ToSalaryUserParameter(){

    }

    public ToSalaryUserParameter(String property,Object value){
        this.property = property;
        this.value = value;
    }
}
