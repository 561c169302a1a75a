/*
 * Serializable wrapper for the long id of a created service period; toString prints the id in
 * quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/*
*经济人创建一个服务期的实体
* */
public class EntityCreateServicePeriod implements Serializable {

	public long servicePeriodId;
	
	@Override
	public String toString() {
		return "EntityCreateServicePeriod{" +
				"servicePeriodId='" + servicePeriodId + '\'' +
				'}';
	}

}
