/*
 * Serializable holder of four first-month strings, one for each pairing of the si or af prefix
 * with new or transfer business; toString prints each one quoted.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityCanPayMoth implements Serializable {
    /**
     * Kept as String, so whatever month text the source sends is stored unparsed.
     */
    public String siNewFirstMonth;
    public String siTransferFirstMonth;
    public String afNewFirstMonth;
    public String afTransferFirstMonth;

    @Override
    public String toString() {
        return "EntityCanPayMoth{" +
                "siNewFirstMonth='" + siNewFirstMonth + '\'' +
                ", siTransferFirstMonth='" + siTransferFirstMonth + '\'' +
                ", afNewFirstMonth='" + afNewFirstMonth + '\'' +
                ", afTransferFirstMonth='" + afTransferFirstMonth + '\'' +
                '}';
    }
}
