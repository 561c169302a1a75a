/*
 * Serializable wrapper around a single company name string, which toString prints in brackets.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    public String company;

    @Override
    public String toString() {
        return "EntityCompany [company=" + company + "]";
    }
}
