/*
 * Holds a list of flat question records plus length, index and size ints. Unlike the other beans,
 * ListBean here is the question itself, and it types delReasonId and auditFailReasonId as int, so
 * an unset value reads as 0 rather than null.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class MyQuestionBean implements Serializable {
    public int length;
    public int index;
    public int size;
    public List<ListBean> list;

    public class ListBean implements Serializable {
        public List<String> topicList;
        public int createdBy;
        public List<String> cityList;
        public int followStatus;
        public String description;
        public int status;
        public int overDate;
        public List<String> industryList;
        public String id;
        public int points;
        public String createdDate;
        public String text;
        public String updatedDate;
        public int answerNum;
        public int basePushNum;
        public int followNum;
        public int visibleStatus;
        public int anonymous;
        public int selectedStatus;
        public int questionStatus;
        public int updatedBy;
        public String questionText;
        public int delReasonId;
        public int auditFailReasonId;
        public int questionerFlag;
        public String auditDate;
    }
}
