/*
 * Describes one promotional banner or activity: id, remark, links, dates, title, type and release
 * codes, image, status and background title, plus content text. Dates such as 20170401 are
 * eight-digit Strings, and in that fixed form comparing beginTime and endTime as text gives date
 * order, so 20170401 sorts before 20171230.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityRedPackageBanner implements Serializable {

    /**
     * ID : 12
     * remark : 2017331211501
     * url :
     * createdDate : 20170331
     * updatedDate : 20170331
     * beginTime : 20170401
     * endTime : 20171230
     * title : test
     * activityType : 2
     * teleaseStatus : 1
     * img :
     * descriptionUrl :
     * status : 1
     * homePageUrl :
     * "backgroundTitle" : 活动标题
     */

    public int ID;
    public String remark;
    public String url;
    public String createdDate;
    /**
     * updatedDate is private with no accessor in this class, so outside code cannot read or set it
     * here; only toString shows it.
     */
    private String updatedDate;
    public String beginTime;
    public String endTime;
    public String title;
    public int activityType;
    public int teleaseStatus;
    public String img;
    public String descriptionUrl;
    public int status;
    public String homePageUrl;
    public String backgroundTitle;
    /**
     * content is left out of the toString output.
     */
    public String content;

    @Override
    public String toString() {
        return "EntityRedPackageBanner{" +
                "ID=" + ID +
                ", remark='" + remark + '\'' +
                ", url='" + url + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", title='" + title + '\'' +
                ", activityType=" + activityType +
                ", teleaseStatus=" + teleaseStatus +
                ", img='" + img + '\'' +
                ", descriptionUrl='" + descriptionUrl + '\'' +
                ", status=" + status +
                ", homePageUrl='" + homePageUrl + '\'' +
                ", backgroundTitle='" + backgroundTitle + '\'' +
                '}';
    }
}
