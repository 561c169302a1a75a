package com.fenmemex.service.entity.recruit;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Holds one message recipient, listed in ParameterEntity.customer.
 */
public class CustomerBean implements Serializable{
    public long usermemberId ;
    public String label ;
    public String identity ;

    /**
     * Only usermemberId and label are emitted, and identity is left out. label is written as a JSON
     * string.
     */
    @Override
    public String toString() {
        return  "{" +
                "\"usermemberId\":" + usermemberId +
                ",\"label\":" + new Gson().toJson(label) +
                "}";
    }
}
