/*
 * Serializable holder for an order id and a chat id, both strings, with a toString for logging.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralOrder implements Serializable {
    public String id;
    public String chatId;

    @Override
    public String toString() {
        return "EntityCounselorNiceName{" +
                "id='" + id + '\'' +
                "chatId='" + chatId + '\'' +
                '}';
    }
}
