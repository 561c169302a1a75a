/*
 * Serializable pairing of a string id with a nickname; toString prints both quoted.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCounselorNiceName implements Serializable{
	
	public String id;
	public String nickname;
	@Override
	public String toString() {
		return "EntityCounselorNiceName{" +
				"id='" + id + '\'' +
				", nickname='" + nickname + '\'' +
				'}';
	}
}
