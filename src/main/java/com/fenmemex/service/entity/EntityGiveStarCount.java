/*
 * Counts star-related user activity: successful shares, information reads, the date of the last
 * one, and two flags, plus a private boxed id. The counters and flags are public and also have
 * accessors, so either route changes the same value. The full constructor sets all six values,
 * while the no-argument one leaves counts at 0, flags false, and the id and date null. toString
 * leaves out greendaoId.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGiveStarCount implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting stored copies after compatible field
     * changes; newly added fields then read back as their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it can hold null, unlike a primitive long. It is the only private field and
     * is reached only through getGreendaoId and setGreendaoId.
     */
    private Long greendaoId;
    public int shareSuccessCount;	// 0 int 分享成功次数
    public int readInformationCount;//	0	int	查看资讯次数
    /**
     * Kept as a plain string; no date parsing or comparison happens in this class.
     */
    public String lastDate;//	String	最后一次查看资讯/ 分享成功日期
    public boolean createBusinessOrder;// false boolean 是否生成商标注册订单
    public boolean searchSiAf;//		boolean 是否发生查询四表一网/事后监管

    public EntityGiveStarCount(Long greendaoId, int shareSuccessCount, int readInformationCount, String lastDate, boolean createBusinessOrder, boolean searchSiAf) {
        this.greendaoId = greendaoId;
        this.shareSuccessCount = shareSuccessCount;
        this.readInformationCount = readInformationCount;
        this.lastDate = lastDate;
        this.createBusinessOrder = createBusinessOrder;
        this.searchSiAf = searchSiAf;
    }

    public EntityGiveStarCount() {
    }

    @Override
    public String toString() {
        return "EntityGiveStarCount{" +
                ", shareSuccessCount=" + shareSuccessCount +
                ", readInformationCount=" + readInformationCount +
                ", lastDate='" + lastDate + '\'' +
                ", createBusinessOrder=" + createBusinessOrder +
                ", searchSiAf=" + searchSiAf +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getShareSuccessCount() {
        return this.shareSuccessCount;
    }

    public void setShareSuccessCount(int shareSuccessCount) {
        this.shareSuccessCount = shareSuccessCount;
    }

    public int getReadInformationCount() {
        return this.readInformationCount;
    }

    public void setReadInformationCount(int readInformationCount) {
        this.readInformationCount = readInformationCount;
    }

    public String getLastDate() {
        return this.lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public boolean getCreateBusinessOrder() {
        return this.createBusinessOrder;
    }

    public void setCreateBusinessOrder(boolean createBusinessOrder) {
        this.createBusinessOrder = createBusinessOrder;
    }

    public boolean getSearchSiAf() {
        return this.searchSiAf;
    }

    public void setSearchSiAf(boolean searchSiAf) {
        this.searchSiAf = searchSiAf;
    }


}
