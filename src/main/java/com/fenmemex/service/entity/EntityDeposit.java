/*
 * Serializable deposit amount held as a double with a description string; toString prints both.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================押金信息
public class EntityDeposit implements Serializable{
	public double deposit;
	public String description;

	@Override
	public String toString() {
		return "EntityDeposit{" +
				"deposit=" + deposit +
				", description='" + description + '\'' +
				'}';
	}
}
