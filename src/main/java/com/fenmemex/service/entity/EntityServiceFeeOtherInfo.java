/*
 * Holds one fee line as six public fields: its content, a remark, the amount, an execution time,
 * and a status code beside its display name. toString prints all six.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityServiceFeeOtherInfo implements Serializable {

    public String content;
    public String remark;
    /**
     * The amount is a double, so sums of amounts carry binary floating-point rounding.
     */
    public double money;
    public String excuteTime;
    public int status;
    public String statusName;

    @Override
    public String toString() {
        return "EntityServiceFeeOtherInfo{" +
                "content='" + content + '\'' +
                ", remark='" + remark + '\'' +
                ", money=" + money +
                ", excuteTime='" + excuteTime + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                '}';
    }
}
