/*
 * Maps the JSON keys "0", "1" and "2" to three string fields through Gson's SerializedName, so
 * other keys are not captured. toString prints all three under their Java names.
 */
package com.fenmemex.service.entity.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntityStatusDict implements Serializable {
    // Status labels keyed by status code

    @SerializedName("0")
    public String _$0;
    @SerializedName("1")
    public String _$1;
    @SerializedName("2")
    public String _$2;


    @Override
    public String toString() {
        return "EntityStatusDict{" +
                "_$0='" + _$0 + '\'' +
                ", _$1='" + _$1 + '\'' +
                ", _$2='" + _$2 + '\'' +
                '}';
    }
}
