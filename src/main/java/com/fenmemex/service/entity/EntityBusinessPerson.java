/*
 * Serializable summary of one person, holding a name, a position, totalMoney and a list of
 * per-business payments; totalMoney is stored as given and is not summed from the list here.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

//===========================人力资源的人员详细缴费信息
public class EntityBusinessPerson implements Serializable {
    public String name;
    public String position;//职位
    public double totalMoney;
    public List<EntityBusinessPersonPayment> list;

    @Override
    public String toString() {
        return "EntityBusinessPerson{" +
                "name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", totalMoney=" + totalMoney +
                ", list=" + list +
                '}';
    }
}
