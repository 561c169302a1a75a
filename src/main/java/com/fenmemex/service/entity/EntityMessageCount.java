/*
 * Stores the message counters, balance and plan count shown to a user, together with a nullable
 * Long key kept private. The public fields are also reachable through matching getters and
 * setters, so both paths read and write the same storage.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 消息总数实体
 * 关于消息总数
 * <p>
 * “通告”：sysmsgcount
 * “话题栏目”：socialmsgcount
 * “待处理”：waitmsgcount
 * <p>
 * 总数量：allcount
 * <p>
 * “个人登记”：employeemsgcount
 */
public class EntityMessageCount implements Serializable {
    /**
     * Fixed at 1, so renaming a field does not change the serial id; a field change that breaks
     * compatibility must raise it by hand.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A Long rather than a long, so null means no key has been assigned; only the accessors reach
     * it.
     */
    private Long greendaoId;
    /**
     * 通告
     */
    public int sysmsgcount;
    /**
     * 话题栏目
     */
    public int socialmsgcount;
    //    待处理
    public int waitmsgcount;
    //    总数
    public int allcount;
    //    员工计划数
    public int planCount;
    //    余额
    public double balance;
    //    活动消息
    public int activityMsgCount;
    public int employeemsgcount;

    /**
     * Takes every value in declaration order; the key comes first and may be null.
     */
    public EntityMessageCount(Long greendaoId, int sysmsgcount, int socialmsgcount, int waitmsgcount, int allcount,
                              int planCount, double balance, int activityMsgCount, int employeemsgcount) {
        this.greendaoId = greendaoId;
        this.sysmsgcount = sysmsgcount;
        this.socialmsgcount = socialmsgcount;
        this.waitmsgcount = waitmsgcount;
        this.allcount = allcount;
        this.planCount = planCount;
        this.balance = balance;
        this.activityMsgCount = activityMsgCount;
        this.employeemsgcount = employeemsgcount;
    }

    /**
     * Leaves every counter at 0, balance at 0.0 and greendaoId null.
     */
    public EntityMessageCount() {
    }

    /**
     * Prints the counters and balance but not greendaoId.
     */
    @Override
    public String toString() {
        return "EntityMessageCount{" +
                "sysmsgcount=" + sysmsgcount +
                ", socialmsgcount=" + socialmsgcount +
                ", waitmsgcount=" + waitmsgcount +
                ", allcount=" + allcount +
                ", planCount=" + planCount +
                ", balance=" + balance +
                ", activityMsgCount=" + activityMsgCount +
                ", employeemsgcount=" + employeemsgcount +
                '}';
    }

    /**
     * Returns null when no key has been set.
     */
    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getSysmsgcount() {
        return sysmsgcount;
    }

    public void setSysmsgcount(int sysmsgcount) {
        this.sysmsgcount = sysmsgcount;
    }

    public int getSocialmsgcount() {
        return socialmsgcount;
    }

    public void setSocialmsgcount(int socialmsgcount) {
        this.socialmsgcount = socialmsgcount;
    }

    public int getWaitmsgcount() {
        return waitmsgcount;
    }

    public void setWaitmsgcount(int waitmsgcount) {
        this.waitmsgcount = waitmsgcount;
    }

    /**
     * allcount is stored as supplied, and the class never sums the other counters into it.
     */
    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    /**
     * balance is a double, so amounts such as 0.1 are kept as binary approximations.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getActivityMsgCount() {
        return activityMsgCount;
    }

    public void setActivityMsgCount(int activityMsgCount) {
        this.activityMsgCount = activityMsgCount;
    }

    public int getEmployeemsgcount() {
        return employeemsgcount;
    }

    public void setEmployeemsgcount(int employeemsgcount) {
        this.employeemsgcount = employeemsgcount;
    }
}
