/*
 * Result carrying only a chatId string, which toString prints in quotes.
 */
package com.fenmemex.service.dto;

public class DtoChatInfo extends DtoResult<DtoChatInfo> {
    public String chatId;

    @Override
    public String toString() {
        return "DtoChatInfo{" +
                "chatId='" + chatId + '\'' +
                '}';
    }
}
