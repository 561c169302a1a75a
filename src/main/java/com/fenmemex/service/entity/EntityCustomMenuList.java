/*
 * Serializable menu entry of code, value and description strings, set directly as public fields
 * and each printed in quotes by toString.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityCustomMenuList implements Serializable{
	public String code;//编码
	public String value;//值
	public String describe;//描述

	@Override
	public String toString() {
		return "EntityCustomMenuList{" +
				"code='" + code + '\'' +
				", value='" + value + '\'' +
				", describe='" + describe + '\'' +
				'}';
	}
}
