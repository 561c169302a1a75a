/*
 * Holds a province id, name and int enable flag; toString prints Id and name but not enable.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityProvince implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int Id;
	public String name;
	public int enable;

	@Override
	public String toString() {
		return "EntityProvince [Id=" + Id + ", name=" + name + "]";
	}
	
	
}
