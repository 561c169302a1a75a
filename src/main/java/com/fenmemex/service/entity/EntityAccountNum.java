/*
 * Stores one account number with its date and an int type code, plus a nullable Long key that is
 * private behind accessors, while the other three fields are public and also have getters and
 * setters.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityAccountNum implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can stay null; the no-argument and two-argument constructors leave it null, and
     * only the four-argument constructor or setGreendaoId fills it.
     */
    private Long greendaoId;
    public String accountNum;
    public String accountDate;
    public int type;//1银行卡，2支付宝

    /**
     * Takes type first, while the four-argument constructor takes accountNum before type;
     * accountDate stays null here.
     */
    public EntityAccountNum(int type, String accountNum) {
        this.accountNum = accountNum;
        this.type = type;
    }

    public EntityAccountNum(Long greendaoId, String accountNum, int type, String accountDate) {
        this.greendaoId = greendaoId;
        this.accountNum = accountNum;
        this.type = type;
        this.accountDate = accountDate;
    }

    public EntityAccountNum() {
    }


    @Override
    public String toString() {
        // Leaves out type, so two records that differ only in type print alike.
        return "EntityAccountNum{" +
                "greendaoId=" + greendaoId +
                ", accountNum='" + accountNum + '\'' +
                ", accountDate='" + accountDate + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
