/*
 * Serializable holder for a single chat token string, which toString prints in full.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityChatToken implements Serializable {

	public String token;

	@Override
	public String toString() {
		return "EntityChatToken{" +
				"token='" + token + '\'' +
				'}';
	}
}
