/*
 * Holds a person's profile and identity verification data as public fields: name, gender,
 * birthdate, ID number and photos, bank card number and mobile. Matching getters and setters
 * expose the same fields, so a direct field write and a setter call change the same value. An
 * instance is built empty or through one constructor that takes every field, and serialVersionUID
 * fixes its serial form.
 */
package com.fenmemex.service.entity.tm;

import java.io.Serializable;

public class EntityTmAuthInfo implements Serializable {
    /**
     * Fixed at 1L, so data serialized before a compatible field change still deserializes.
     * Serialization reads this value even though it is declared public.
     */
    public static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it can be null when no id has been assigned. The getter and setter pass it
     * through unchanged.
     */
    public Long greendaoId;
    /**
     * 性别
     */
    public int gender;
    /**
     * 真实姓名
     */
    public String realname;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 默认头像
     */
    public String avatar_url;
    /**
     * 出生日期
     */
    public String birthdate;
    /**
     * 是否实名认证
     */
    public boolean citizen_verified;
    /**
     * 身份证号
     */
    public String citizen_no;
    /**
     * 是否人脸识别
     */
    public String auth_method;
    /**
     * 文字描述
     */
    public String auth_method_des;
    /**
     * 银行卡号
     */
    public String bank_no;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 身份证照片正面
     */
    public String citizen_photo_1;
    /**
     * 身份证照片反面
     */
    public String citizen_photo_2;
    /**
     * 其他照片
     */
    public String citizen_photo_3;

    /**
     * Takes every field in declaration order, greendaoId first. The arguments are positional, so
     * swapping two adjacent Strings such as avatar and avatar_url still compiles but stores each
     * value in the wrong field.
     */
    public EntityTmAuthInfo(Long greendaoId, int gender, String realname,
                            String avatar, String avatar_url, String birthdate,
                            boolean citizen_verified, String citizen_no,
                            String auth_method, String auth_method_des,
                            String bank_no, String mobile, String citizen_photo_1,
                            String citizen_photo_2, String citizen_photo_3) {
        this.greendaoId = greendaoId;
        this.gender = gender;
        this.realname = realname;
        this.avatar = avatar;
        this.avatar_url = avatar_url;
        this.birthdate = birthdate;
        this.citizen_verified = citizen_verified;
        this.citizen_no = citizen_no;
        this.auth_method = auth_method;
        this.auth_method_des = auth_method_des;
        this.bank_no = bank_no;
        this.mobile = mobile;
        this.citizen_photo_1 = citizen_photo_1;
        this.citizen_photo_2 = citizen_photo_2;
        this.citizen_photo_3 = citizen_photo_3;
    }

    /**
     * Leaves object fields null, gender 0 and citizen_verified false, so fields can be set one by
     * one afterwards.
     */
    public EntityTmAuthInfo() {
    }

    @Override
    public String toString() {
        // Prints every field except greendaoId, so two records that differ only by that id print
        // the same text.
        return "EntityTmAuthInfo{" +
                ", gender=" + gender +
                ", realname='" + realname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", citizen_verified=" + citizen_verified +
                ", citizen_no='" + citizen_no + '\'' +
                ", auth_method='" + auth_method + '\'' +
                ", auth_method_des='" + auth_method_des + '\'' +
                ", bank_no='" + bank_no + '\'' +
                ", mobile='" + mobile + '\'' +
                ", citizen_photo_1='" + citizen_photo_1 + '\'' +
                ", citizen_photo_2='" + citizen_photo_2 + '\'' +
                ", citizen_photo_3='" + citizen_photo_3 + '\'' +
                '}';
    }

    /**
     * Each accessor pair reads or writes its public field directly with no checks. A setter
     * accepts null, and a getter returns whatever was last stored by either route.
     */
    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * Returns 0 when gender was never set, because the field is a primitive int.
     */
    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRealname() {
        return this.realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_url() {
        return this.avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBirthdate() {
        return this.birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Returns false when never set, because a primitive boolean cannot be null.
     */
    public boolean getCitizen_verified() {
        return this.citizen_verified;
    }

    public void setCitizen_verified(boolean citizen_verified) {
        this.citizen_verified = citizen_verified;
    }

    public String getCitizen_no() {
        return this.citizen_no;
    }

    public void setCitizen_no(String citizen_no) {
        this.citizen_no = citizen_no;
    }

    public String getAuth_method() {
        return this.auth_method;
    }

    public void setAuth_method(String auth_method) {
        this.auth_method = auth_method;
    }

    public String getAuth_method_des() {
        return this.auth_method_des;
    }

    public void setAuth_method_des(String auth_method_des) {
        this.auth_method_des = auth_method_des;
    }

    public String getBank_no() {
        return this.bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The three photo fields are plain Strings, and each getter returns exactly what its setter or
     * the constructor stored.
     */
    public String getCitizen_photo_1() {
        return this.citizen_photo_1;
    }

    public void setCitizen_photo_1(String citizen_photo_1) {
        this.citizen_photo_1 = citizen_photo_1;
    }

    public String getCitizen_photo_2() {
        return this.citizen_photo_2;
    }

    public void setCitizen_photo_2(String citizen_photo_2) {
        this.citizen_photo_2 = citizen_photo_2;
    }

    public String getCitizen_photo_3() {
        return this.citizen_photo_3;
    }

    public void setCitizen_photo_3(String citizen_photo_3) {
        this.citizen_photo_3 = citizen_photo_3;
    }
}
