/*
 * Holds one registration record (phone, user id, date text, channel and a page count) plus a
 * greendaoId that, unlike the public fields, is private and reachable only through its getter and
 * setter. Unlike the other entity classes here, it does not implement Serializable, so
 * ObjectOutputStream rejects it with NotSerializableException.
 */
package com.fenmemex.service.entity.um;

public class EntityRegisterUser {
    private Long greendaoId;
    /**
     * 账号
     */
    public String phone;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 时间
     */
    public String date;
    /**
     * 注册渠道
     */
    public String channel;
    /**
     * A primitive int, so it reads 0 unless a constructor or the setter gives it a value.
     */
    public int pageCount;

    /**
     * Leaves greendaoId null. The six-argument form sets the id at construction.
     */
    public EntityRegisterUser(String phone, String userId, String date, String channel,int pageCount) {
        this.phone = phone;
        this.userId = userId;
        this.date = date;
        this.channel = channel;
        this.pageCount = pageCount;
    }

    /**
     * Works like the five-argument constructor but also sets greendaoId, which may be null.
     */
    public EntityRegisterUser(Long greendaoId, String phone, String userId, String date, String channel, int pageCount) {
        this.greendaoId = greendaoId;
        this.phone = phone;
        this.userId = userId;
        this.date = date;
        this.channel = channel;
        this.pageCount = pageCount;
    }

    public EntityRegisterUser() {
    }

    @Override
    public String toString() {
        // Unlike EntityTmAuthInfo's toString, this one includes greendaoId, printed as null when
        // unset.
        return "EntityRegisterUser{" +
                "greendaoId=" + greendaoId +
                ", phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", date='" + date + '\'' +
                ", channel='" + channel + '\'' +
                ", pageCount=" + pageCount +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
