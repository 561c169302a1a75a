/*
 * Serializable description item with a name, a required-field flag isNees and the description
 * text; the fields are public and toString prints all three.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================描述列表
public class EntityDescription implements Serializable{
	public String descName;
	public boolean isNees;//false:不是必填项目，true：是必填项目
	public String description;

	@Override
	public String toString() {
		return "EntityDescription{" +
				"descName='" + descName + '\'' +
				", isNees=" + isNees +
				", description='" + description + '\'' +
				'}';
	}
}
