/*
 * Each list entry bundles a question, its answer, a follow record, the profiles of the asking and
 * answering users and a list of topics; the outer bean also holds length, index and size ints.
 * Every nested type is a non-static inner class reached through ListBean, so building one needs an
 * outer instance, and serializing one also writes the enclosing ListBean and MyFollowQuestionBean.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class MyFollowQuestionBean implements Serializable {

    public int length;
    public int index;
    public int size;
    public List<ListBean> list;

    public class ListBean implements Serializable {
        public QuestionBean question;
        public AnswerBean answer;
        /**
         * This nested FollowBean is a different type from
         * com.fenmemex.service.entity.question.FollowBean. It hides that name inside
         * ListBean.
         */
        public FollowBean follow;
        /**
         * QuestionUserInfoBean and AnswerUserInfoBean declare the same ten fields with the same
         * types but remain separate classes, so one cannot be assigned to the other and copying
         * must go field by field.
         */
        public QuestionUserInfoBean questionUserInfo;
        public AnswerUserInfoBean answerUserInfo;
        /**
         * Stays null until assigned, so code that iterates it must treat a missing list separately
         * from an empty one.
         */
        public List<TopicsBean> topics;
        public class QuestionBean implements Serializable {
            public String updatedDate;
            public List<String> topicList;
            public List<String> cityList;
            public List<String> industryList;
            public String description;
            /**
             * selectedStatus is an int in this record but a String in the question records of
             * MyAnswerBean and MyCommentBean; peopleCount below has no counterpart in the other
             * question records here.
             */
            public int selectedStatus;
            public String updatedBy;
            public int peopleCount;
            public int questionerFlag;
            public int questionStatus;
            public int basePushNum;
            public int createdBy;
            public String text;
            public int answerNum;
            public int anonymous;
            public String id;
            public int points;
            public String createdDate;
            public int status;
            public String questionText;
            public int followStatus;
            public int followNum;
            public int visibleStatus;
        }

        public class AnswerUserInfoBean implements Serializable {
            public String createdDate;
            public String mobile;
            public int authStatus;
            public int userMemberId;
            public boolean forbiddenFlag;
            public String orgName;
            public String photo;
            public String id;
            public String position;
            public String name;
        }

        public class QuestionUserInfoBean implements Serializable {
            public String createdDate;
            public String mobile;
            public int authStatus;
            public int userMemberId;
            public boolean forbiddenFlag;
            public String orgName;
            public String photo;
            public String id;
            public String position;
            public String name;
        }

        public class FollowBean implements Serializable {
            public String createdDate;
            public int createdBy;
            public String id;
            /**
             * An int, so it reads 0 whenever it was never set.
             */
            public int objectType;
            public String objectId;
        }

        public class AnswerBean implements Serializable {
            public int bestFlag;
            public String updatedDate;
            public int createdBy;
            public String answerText;
            public int upvoteNum;
            public String questionId;
            public String updatedBy;
            public int commentNum;
            public int anonymous;
            public String id;
            public int answerStatus;
            public String createdDate;
            /**
             * upvoteStatus is a String in this answer record, while the answer records in
             * MyAnswerBean, MyCommentBean and MyPraiseBean hold it as an int; updatedBy is
             * likewise a String here.
             */
            public String upvoteStatus;
            public int auditStatus;
            public String auditDate;
            public String auditFailReasonId;
            public int basePushNum;
            public String delReasonId;
            public String text;
            public int visibleStatus;
        }

        public class TopicsBean implements Serializable {
            public int recommendStatus;
            public String updatedDate;
            public int updatedBy;
            public int status;
            public String description;
            public int createdBy;
            public String id;
            public String title;
            public String imageUrl;
            public String createdDate;
            public int visibleStatus;

        }
    }
}
