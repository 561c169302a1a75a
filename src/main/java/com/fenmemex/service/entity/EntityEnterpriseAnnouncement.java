/*
 * Serializable announcement with a title, content, creator, string dates for creation, start and
 * end, an id and an integer currentStarts. createby and createBy are distinct fields that differ
 * only in letter case. Each is assigned on its own, and toString prints both.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityEnterpriseAnnouncement implements Serializable {
    public String title;
    public String content;
    public String createdate;
    public String createby;
    public int id;
    public int currentStarts;
    public String startdate;
    public String enddate;
    public String createBy;

    @Override
    public String toString() {
        return "EntityEnterpriseAnnouncement{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createdate='" + createdate + '\'' +
                ", createby='" + createby + '\'' +
                ", id=" + id +
                ", currentStarts=" + currentStarts +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
