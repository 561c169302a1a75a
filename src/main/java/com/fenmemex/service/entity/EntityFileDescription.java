/*
 * Serializable pair of a file name and its URL; toString prints both quoted, and prints a null one
 * as 'null'.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityFileDescription implements Serializable {
    public String fileName;
    public String fileUrl;

    @Override
    public String toString() {
        return "EntityFileDescription{" +
                "fileName='" + fileName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
