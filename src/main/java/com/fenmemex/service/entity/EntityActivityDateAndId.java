/*
 * Keeps one record per user and activity: a date string, an identity code, an activity id, a user
 * id and a display count, alongside a nullable Long key. The fields are public and also reachable
 * through getters and setters, so callers may use either path on the same object.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityActivityDateAndId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null after the no-argument and four-argument constructors; only the six-argument constructor
     * or setGreendaoId gives it a value.
     */
    private Long greendaoId;
    public int identity;//1是每天第一次打开  2是用户每条数据，如果已阅读也要留存，防止重复阅读
    public String dateStr;
    public int activityId;
    public long userId;
    /**
     * Starts at 0 from the four-argument constructor, and nothing in this class raises it, so any
     * change goes through setShowCount or the public field.
     */
    public int showCount;//展示的次数：若展示次数等于每天展示的最大限制就不再展示

    public EntityActivityDateAndId(int identity, String dateStr, int activityId, long userId) {
        this.identity = identity;
        this.dateStr = dateStr;
        this.activityId = activityId;
        this.userId = userId;
    }


    public EntityActivityDateAndId(Long greendaoId, int identity, String dateStr, int activityId, long userId, int showCount) {
        this.greendaoId = greendaoId;
        this.identity = identity;
        this.dateStr = dateStr;
        this.activityId = activityId;
        this.userId = userId;
        this.showCount = showCount;
    }

    public EntityActivityDateAndId() {
    }


    @Override
    public String toString() {
        // Omits greendaoId and showCount, so two records that differ only in their count print the
        // same.
        return "EntityActivityDateAndId{" +
                ", identity=" + identity +
                ", dateStr='" + dateStr + '\'' +
                ", activityId=" + activityId +
                ", userId=" + userId +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
