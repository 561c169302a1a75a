/*
 * Serializable holder for one order category's header: a logo path, a title, a business code, an
 * item count and a parent id, all public fields that callers set directly; toString prints every
 * field for logging.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

//===========================不同订单的title
public class EntityAllOrders implements Serializable{
	 public String logoUrl;  //图片路径
	 public String businessTitle;//业务标题
	 public String bizCode;
	 public int businessCount;//数量
	 public String parentId;

	
	@Override
	public String toString() {
		return "EntityAllOrders{" +
				"logoUrl='" + logoUrl + '\'' +
				", businessTitle='" + businessTitle + '\'' +
				", bizCode=" + bizCode +
				", businessCount=" + businessCount +
				", parentId='" + parentId + '\'' +
				'}';
	}
}
