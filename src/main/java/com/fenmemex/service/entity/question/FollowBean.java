/*
 * Holds follow-related counters, one question record and a list of topic records as plain public
 * fields with no behaviour. Both nested types are inner classes, so each instance keeps a hidden
 * reference to the FollowBean it was created from, and serializing one also writes that
 * FollowBean.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {
    public int answerCount;
    public int commentCount;
    public int upvoteCount;
    public int followUpdateCount;
    public int questionCount;
    public int questionFollowCount;
    public int questionPutCount;
    /**
     * Stays null until assigned, while the int counters above start at 0, so a zero count and a
     * count that was never set look the same.
     */
    public QuestionPutInfoOneBean questionPutInfoOne;
    public List<FollowTopicListInfoBean> followTopicListInfo;

    public class QuestionPutInfoOneBean implements Serializable {
        public Object description;
        public String updatedDate;
        public List<String> topicList;
        public List<String> industryList;
        public int basePushNum;
        public int updatedBy;
        public List<String> cityList;
        public int selectedStatus;
        public int followNum;
        public int createdBy;
        public int status;
        public int anonymous;
        public String id;
        public int points;
        public String createdDate;
        public String text;
        public int answerNum;
        public int visibleStatus;
        public int followStatus;
    }

    public class FollowTopicListInfoBean implements Serializable {
        public String description;
        public String updatedDate;
        public int updatedBy;
        public int createdBy;
        public int status;
        public String imageUrl;
        public String id;
        public String title;
        public int questionAndAnswerCount;
        public int recommendStatus;
        public int visibleStatus;
        public String createdDate;
    }
}
