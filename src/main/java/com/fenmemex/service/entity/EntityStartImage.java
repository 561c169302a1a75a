/*
 * Describes a start-up image: when it starts and expires, how long it shows, its network and local
 * paths, and its create and update times. Besides the public fields, every value has a getter and
 * a setter, and greendaoId can be reached only through them. The full constructor sets every field
 * in one call. The empty constructor leaves every reference null and showTime at zero.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityStartImage implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class, because the runtime no longer computes the id from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The id is private and a boxed Long, so it is null after the empty constructor or whenever
     * null is passed in.
     */
    private Long greendaoId;
    public String overdueDate;//过期时间
    public String startDate;//开始时间
    public int showTime;//广告时间
    public String imageUrl;//图片网络路径
    public String createTime;
    public String updateTime;
    public String localpath;//图片本地路径

    /**
     * Arguments follow the field order, from greendaoId first to localpath last. Six of them are
     * Strings, so swapping two of those compiles without error.
     */
    public EntityStartImage(Long greendaoId, String overdueDate, String startDate,
            int showTime, String imageUrl, String createTime, String updateTime,
            String localpath) {
        this.greendaoId = greendaoId;
        this.overdueDate = overdueDate;
        this.startDate = startDate;
        this.showTime = showTime;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.localpath = localpath;
    }

    public EntityStartImage() {
    }

    @Override
    public String toString() {
        // greendaoId is not part of this text.
        return "EntityStartImage{" +
                ", overdueDate='" + overdueDate + '\'' +
                ", startDate='" + startDate + '\'' +
                ", showTime=" + showTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", localpath='" + localpath + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOverdueDate() {
        return this.overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getShowTime() {
        return this.showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalpath() {
        return this.localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

}
