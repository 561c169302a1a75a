/*
 * Serializable pair of a lower and an upper bound held as doubles; toString wraps both numbers in
 * single quotes as if they were text.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================基数
public class EntityBaseNum implements Serializable{
	public double minNumber;//保留小数
	public double maxNumber;

	@Override
	public String toString() {
		return "EntityBaseNum{" +
				"minNumber='" + minNumber + '\'' +
				", maxNumber='" + maxNumber + '\'' +
				'}';
	}
}
