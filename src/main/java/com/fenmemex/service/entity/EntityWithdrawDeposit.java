/*
 * Serializable record of one withdrawable amount: its money, title and url, deadline, claim and
 * grant dates as strings, and isGet and isOverdue flags; toString prints every field.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityWithdrawDeposit implements Serializable{
    public int id;
    /**
     * A double, so sums over many records can pick up binary rounding error.
     */
    public double money;
    public String title;
    public String deadline;
    public String getDate;
    public boolean isGet;
    public boolean isOverdue;
    public String url;
    public String grantDate;

    @Override
    public String toString() {
        return "EntityWithdrawDeposit{" +
                "id=" + id +
                ", money=" + money +
                ", title='" + title + '\'' +
                ", deadline='" + deadline + '\'' +
                ", getDate='" + getDate + '\'' +
                ", isGet=" + isGet +
                ", isOverdue=" + isOverdue +
                ", url='" + url + '\'' +
                ", grantDate='" + grantDate + '\'' +
                '}';
    }
}
