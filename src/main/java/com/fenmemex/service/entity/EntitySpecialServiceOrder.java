/*
 * Represents one special service order: an int id, the amount, a product name, itemNominal, a
 * status code with its display name, the creation date and a chat id. Every field is public and
 * set by the caller, and toString prints every one.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntitySpecialServiceOrder implements Serializable {

    public int id;
    public double money;
    public String productName;
    public String itemNominal;
    public int status;
    public String statusName;
    public String createdDate;
    public String chatId;

    @Override
    public String toString() {
        return "EntitySpecialServiceOrder{" +
                "id=" + id +
                ", money=" + money +
                ", productName='" + productName + '\'' +
                ", itemNominal='" + itemNominal + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }
}
