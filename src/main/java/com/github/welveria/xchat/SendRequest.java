/*
 * Carries one queued send: the target chat, the message arguments, the note text and the transfer
 * type, which the send worker reads later.
 */
package com.github.welveria.xchat;

import com.github.welveria.xchat.model.msg.TxType;

public class SendRequest {
    public String chatId;
    public MsgArg[] args;
    public String content;
    public TxType txType;

    public SendRequest(String chatId, MsgArg[] args, String content, TxType txType) {
        this.chatId = chatId;
        this.args = args;
        this.content = content;
        this.txType = txType;
    }
}
