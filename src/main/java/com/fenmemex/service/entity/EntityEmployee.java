/*
 * Plain Serializable record of one employee: numeric id and type, photo, card number, mobile and
 * landline numbers, name, position, and the int fields acountGrade and fetterID. It has no logic
 * beyond toString, which lists every field in declaration order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEmployee implements Serializable {
    public int id;
    public int type;
    public String photo;
    public String cardID;
    public String mobile;
    public String name;
    public String tel;
    public String position;
    public int acountGrade;
    public int fetterID;

    @Override
    public String toString() {
        return "EntityEmployee{" +
                "id=" + id +
                ", type=" + type +
                ", photo='" + photo + '\'' +
                ", cardID='" + cardID + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", position='" + position + '\'' +
                ", acountGrade=" + acountGrade +
                ", fetterID=" + fetterID +
                '}';
    }
}
