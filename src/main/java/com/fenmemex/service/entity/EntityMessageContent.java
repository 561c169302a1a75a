/*
 * Holds the body of one chat message: text, voice length, a reserved extra string and an image
 * URI.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 消息内容实体
 */
public class EntityMessageContent  implements Serializable {
    /**
     * Plain text content; null unless set.
     */
    public String content;
    /**
     * 语音时长
     */
    public int duration;
    /**
     * 预留字段
     */
    public String extra;
    /**
     * Stored as a string rather than a parsed URI.
     */
    public String imageUri;

    /**
     * Prints duration quoted, e.g. duration='15'.
     */
    @Override
    public String toString() {
        return "EntityMessageContent{" +
                "content='" + content + '\'' +
                ", duration='" + duration + '\'' +
                ", imageUri='" + imageUri + '\'' +
                '}';
    }
}
