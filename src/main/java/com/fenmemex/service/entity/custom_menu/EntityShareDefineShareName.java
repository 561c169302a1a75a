/*
 * Holds a photo url and title for a share, both public strings that start null since no
 * constructor is declared.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

public class EntityShareDefineShareName implements Serializable {
    public String photoUrl;
    public String title;

    @Override
    public String toString() {
        return "EntityShareDefineShareName{" +
                "photoUrl='" + photoUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
