/*
 * Serializable message holding a numeric id, the send date as text, the message body and a sender
 * type.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCounselorMsg implements Serializable{

    private static final long serialVersionUID = 1L;

    public int id;
    public String senderdate;
    public String msg;
    public String sendertype;

    public EntityCounselorMsg() {
    }


    /**
     * Builds a message without an id, so id stays 0 until assigned; the date and sender type are
     * kept as the given strings.
     */
    public EntityCounselorMsg(String senderdate, String msg, String sendertype) {
        this.senderdate = senderdate;
        this.msg = msg;
        this.sendertype = sendertype;
    }

    @Override
    public String toString() {
        return "EntityCounselorMsg [id=" + id + ", senderdate=" + senderdate
                + ", msg=" + msg + ", sendertype=" + sendertype + "]";
    }
}
