/*
 * Holds a total and a list of search hits that mix user and question fields. topicList is a single
 * String here, not the list of Strings the other question records use, so it cannot be passed
 * where a list is expected.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class SearchQuestionBean implements Serializable {

    public int total;
    public List<ListBean> list;

    public class ListBean implements Serializable {
        public int userId;
        public String headImgUrl;
        public String companyName;
        public String userName;
        public String description;
        public int authStatus;
        public String type;
        public String id;
        public String title;
        public String topicList;
        public int answerNum;
        public int followNum;
        public int points;
        public int anonymous;
        public String position;
        public int status;
    }
}
