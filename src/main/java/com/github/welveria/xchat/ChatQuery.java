/*
 * Holds one chat-list filter and packs it into a five-slot positional JSON argument array for the
 * chat list call.
 */
package com.github.welveria.xchat;

import com.github.welveria.rn.xrpc.JsonArguments;
import com.github.welveria.xchat.model.ChatType;

public class ChatQuery {
    public final String chatId = null;
    public final ChatType chatType = null;
    public final String label = null;
    public final boolean hidden;
    public final String userId;

    // The first argument is accepted but not stored.
    public ChatQuery(String chatId, String userId) {
        this.userId = userId;
        this.hidden = false;
    }

    /**
     * Slot order is chatId, chat type name, label, hidden, userId; a null chatType goes out as
     * null instead of a name.
     */
    public Object toArgs() {
        return JsonArguments.fromJavaArgs(new Object[] {
                this.chatId,
                this.chatType != null ? this.chatType.name : null,
                this.label,
                this.hidden,
                this.userId
        });
    }
}
