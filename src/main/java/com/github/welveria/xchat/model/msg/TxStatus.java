package com.github.welveria.xchat.model.msg;

/**
 * State of a transmission; the name is what the server sends in "status".
 */
public enum TxStatus {
    SENDING("sending"),
    FAILED("failed");

    public final String name;

    TxStatus(String name) {
        this.name = name;
    }

    /**
     * Null and unknown names give SENDING.
     */
    public static TxStatus fromName(String name) {
        for (TxStatus status : TxStatus.values()) {
            if (status.name.equals(name)) {
                return status;
            }
        }
        return SENDING;
    }
}
