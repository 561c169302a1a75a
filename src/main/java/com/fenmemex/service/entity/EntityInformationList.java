/*
 * Carries one row of an information/news list as plain serializable fields, with separate share
 * title, summary, icon and URL fields for sharing. It has no logic beyond toString, so whatever
 * the source supplies is kept as is.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 资讯管理 中的 “列表”
 * 列表字段
 */
public class EntityInformationList implements Serializable {
    /**
     * A long id, so values past the int range fit.
     */
    public long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 摘要
     */
    public String summary;
    /**
     * Kept as free text beside createdDate and updatedDate; the class never parses or compares any
     * of them.
     */
    public String time;
    /**
     * 来源
     */
    public String source;
    public String url;
    /**
     * 类型
     */
    public String type;
    public String shareUrl;
    /**
     * 创建时间
     */
    public String createdDate;
    /**
     * icon
     */
    public String icon;
    /**
     * 分享标题
     */
    public String shareTitle;
    /**
     * 分享摘要
     */
    public String shareSummary;
    /**
     * 分享图标URL
     */
    public String shareIcon;
    /**
     * 是否置顶
     */
    public int isTop;
    /**
     * Held as a String rather than a number, so it is never summed or sorted numerically here.
     */
    public String pv;
    public String updatedDate;

    /**
     * Lists all sixteen fields in declaration order, with strings and pv quoted and id and isTop
     * bare.
     */
    @Override
    public String toString() {
        return "EntityInformationList{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", time='" + time + '\'' +
                ", source='" + source + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", icon='" + icon + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", isTop=" + isTop +
                ", pv='" + pv + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                '}';
    }
}
