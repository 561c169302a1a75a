/*
 * Serializable contact whose identity is its mobile number: equals and hashCode look only at
 * mobile, while compareTo orders contacts by sort_key. The longer constructors chain to the
 * three-argument one, so each sets name, mobile and sort_key before any extra fields. Because
 * equality ignores id and name, a hash-based set or map of contacts keeps one entry per mobile.
 */
package com.fenmemex.service.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class EntityContact implements Serializable,Comparable<EntityContact>  {
    private static final long serialVersionUID = 1L;
    /**　此处记录联系人添加情况！这个　取名　selectState　最不恰当！被理解为成员组的选中状态！严格来讲不应该哟给你这么设置！
     　这个变量到本方法内部来看是 值添加好友里面　选择添加可能　当选中了一个人　给个true. 取消　给个　false.
     */
    public String selectState="false";
    public int id;
    public String name;
    /**　目前只用　手机号　作为唯一码统计 的　id 因为后台没发ＩＤ　所以把该变量　暂时　把手机号　硬设置进去　做这个唯一辨别的凭依
     */
    public String mobile;
    /** 是否是推荐用户 */
    public boolean is_recommend;
    /** 是否是已注册用户 (1.没注册2.已注册待审核3.已注册审核通过)*/
    public int IsRegister;
    public String sort_key;

    public EntityContact() {
    }

    public EntityContact(String name, String phone, String sort_key) {
        this.name = name;
        this.mobile = phone;
        this.sort_key = sort_key;
    }

    public EntityContact(String name, String phone, String sort_key, boolean is_recommend) {
        this(name, phone, sort_key);
        this.is_recommend = is_recommend;
    }

    public EntityContact(int id, String name, String phone, String sort_key, boolean is_recommend,int isRegister) {
        this(name, phone, sort_key);
        this.is_recommend = is_recommend;
        this.id = id;
        this.IsRegister=isRegister;
    }

    @Override
    public String toString() {
        return "Entity_Contacts [id=" + id + ", name=" + name + ", phone="
                + mobile + "]";
    }

    @Override
    public int compareTo(@NonNull EntityContact another) {
        return this.sort_key.compareTo(another.sort_key);
    }

    @Override
    public int hashCode() {
        // The hash comes from mobile alone, which matches equals; a null mobile gives 31 plus 0,
        // that is 31.
        final int prime = 31;
        return prime + ((mobile == null) ? 0 : mobile.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityContact)) {
            return false;
        }
        EntityContact n_mobile = (EntityContact) obj;
        // Two contacts whose mobile is null are unequal unless they are the same object, since
        // only the reference check above returns true for them.
        if (n_mobile.mobile != null && mobile != null) {
            return mobile.equals(n_mobile.mobile);
        }
        return false;
    }
}
