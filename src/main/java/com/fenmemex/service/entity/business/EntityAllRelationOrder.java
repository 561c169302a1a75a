/*
 * Serializable record that pairs an employee with a user agent under one relation id, along with
 * both display names and an order count; toString renders every field.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityAllRelationOrder implements Serializable {
    public long employeeId;
    public long userAgentId;
    public long relationId;
    public String employeeName;
    public String agentTrueName;
    /**
     * Plain int, so it reads 0 when the source never sets it.
     */
    public int orderCounts;

    @Override
    public String toString() {
        return "EntityAllRelationOrder{" +
                "employeeId=" + employeeId +
                ", userAgentId=" + userAgentId +
                ", relationId=" + relationId +
                ", employeeName='" + employeeName + '\'' +
                ", agentTrueName='" + agentTrueName + '\'' +
                ", orderCounts=" + orderCounts +
                '}';
    }
}
