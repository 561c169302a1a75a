/*
 * Response that wraps a single EntityServiceConfiguration object in item, which stays null unless
 * it is set.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceConfiguration;

public class DtoServiceConfiguration extends DtoResult<DtoServiceConfiguration> {
    public EntityServiceConfiguration item;

    @Override
    public String toString() {
        return "DtoServiceConfiguration{" +
                "item=" + item +
                '}';
    }
}
