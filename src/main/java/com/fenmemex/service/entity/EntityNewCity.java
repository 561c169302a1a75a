/*
 * Holds one city or region record as public mutable fields, with a toString that prints each of
 * the twenty fields in declaration order. No method reads or checks the values, so callers set and
 * read the fields directly. There is no serialVersionUID, so Java derives one from the class
 * shape, and adding or removing a field breaks reading objects serialized before that change.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityNewCity implements Serializable {

    /**
     * ID : 1027
     * ParentId : 3
     * Name : 天津市
     * ShortName : 天津市
     * Code : 120000000
     * ParentCode : 110000000
     * Level : 2
     * Enable : true
     * ShowStatus : false
     * ThirdStatus : true
     * Lng : 117.20178000
     * Lat : 39.08492000
     * AnotherName : tianjin
     * PinYin : T
     * IsHot : true
     * OwnerCity : 0
     * SecondId : 0
     * SecondName :
     * FirstId : 0
     * FirstName :
     */

    public int ID;
    public int ParentId;
    public String Name;
    public String ShortName;
    /**
     * Code and ParentCode are int, so values up to 2147483647 fit; the sample 120000000 does.
     */
    public int Code;
    public int ParentCode;
    public int Level;
    public boolean Enable;
    public boolean ShowStatus;
    public boolean ThirdStatus;
    /**
     * Lng and Lat are kept as text, so the digits stay as received, such as 117.20178000 with its
     * trailing zeros, and any arithmetic needs parsing first.
     */
    public String Lng;
    public String Lat;
    public String AnotherName;
    public String PinYin;
    public boolean IsHot;
    public int OwnerCity;
    public int SecondId;
    public String SecondName;
    public int FirstId;
    public String FirstName;

    @Override
    public String toString() {
        return "EntityNewCity{" +
                "ID=" + ID +
                ", ParentId=" + ParentId +
                ", Name='" + Name + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", Code=" + Code +
                ", ParentCode=" + ParentCode +
                ", Level=" + Level +
                ", Enable=" + Enable +
                ", ShowStatus=" + ShowStatus +
                ", ThirdStatus=" + ThirdStatus +
                ", Lng='" + Lng + '\'' +
                ", Lat='" + Lat + '\'' +
                ", AnotherName='" + AnotherName + '\'' +
                ", PinYin='" + PinYin + '\'' +
                ", IsHot=" + IsHot +
                ", OwnerCity=" + OwnerCity +
                ", SecondId=" + SecondId +
                ", SecondName='" + SecondName + '\'' +
                ", FirstId=" + FirstId +
                ", FirstName='" + FirstName + '\'' +
                '}';
    }
}
