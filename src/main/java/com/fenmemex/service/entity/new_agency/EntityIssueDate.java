/*
 * Holds one key/value pair, a string key with an int value, and prints both in toString; nothing
 * checks either field.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;

/**
 * 可补发年月
 */

public class EntityIssueDate implements Serializable {
	public String key;
	public int value;

	@Override
	public String toString() {
		return "EntityIssueDate{" +
				"key='" + key + '\'' +
				", value=" + value +
				'}';
	}
}
