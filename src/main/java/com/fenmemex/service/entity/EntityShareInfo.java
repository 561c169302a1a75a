/*
 * Holds the text, title and URL used for sharing, as three public strings with no checks; toString
 * prints all three in quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityShareInfo implements Serializable {
    public String shareInfo;
    public String shareTitle;
    public String shareUrl;

    @Override
    public String toString() {
        return "EntityShareInfo{" +
                "shareInfo='" + shareInfo + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
