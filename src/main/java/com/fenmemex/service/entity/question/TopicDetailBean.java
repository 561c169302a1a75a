/*
 * Flat topic record; visibleStatus is a String here, while the topic types nested in FollowBean
 * and MyFollowQuestionBean hold it as an int.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

public class TopicDetailBean implements Serializable {
    public int createdBy;
    public String updatedDate;
    public String description;
    public String imageUrl;
    public int status;
    public int recommendStatus;
    public int updatedBy;
    public String id;
    public String createdDate;
    public String visibleStatus;
    public String title;
    public boolean followFlag;
}
