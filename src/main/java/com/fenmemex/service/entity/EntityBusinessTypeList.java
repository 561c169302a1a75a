/*
 * Serializable option entry pairing a display name with an isShow visibility flag.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================问题（问题类型）
public class EntityBusinessTypeList implements Serializable{

	public String name;
	public boolean isShow;//默认全是false,如需要改成true
	public EntityBusinessTypeList(){

	}
	/**
	 * Both fields come from the arguments; the no-argument constructor instead leaves name null
	 * and isShow false.
	 */
	public EntityBusinessTypeList(String name, boolean isShow){
		this.isShow=isShow;
		this.name=name;
	}
	@Override
	public String toString() {
		return "EntityQuestionTypeList{" +
				", name='" + name + '\'' +
				", isShow=" + isShow +
				'}';
	}

}
