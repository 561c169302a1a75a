/*
 * Holds identifiers for a chat session; only projectId is numeric.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

public class PosterChatBean implements Serializable {
    public String newImToken;//im token
    public String bizId;
    public int projectId;
    public String chatId;
}
