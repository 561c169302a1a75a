/*
 * Each list entry groups a question, an answer, a comment and the answering user's profile, while
 * the outer bean also holds length, index and size ints. All four record types are inner classes
 * of ListBean, which is itself inner to MyCommentBean, so serializing any nested object also
 * writes its ListBean and MyCommentBean. No serialVersionUID is declared, so the one the JVM
 * computes from the class shape changes when a field is added, removed or retyped, and older
 * serialized forms stop loading.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class MyCommentBean implements Serializable {

    public int length;
    public int index;
    public int size;
    public List<ListBean> list;

    public class ListBean implements Serializable {

        public QuestionBean question;
        public CommentBean comment;
        public AnswerBean answer;
        public AnswerUserInfoBean answerUserInfo;

        public class AnswerBean implements Serializable {
            public int upvoteNum;
            public int createdBy;
            public String createdDate;
            /**
             * Several keys share names with CommentBean fields but not types: delReasonId,
             * auditDate and auditFailReasonId are Object here and String in CommentBean, so their
             * values cannot be copied across without a conversion.
             */
            public Object delReasonId;
            public String updatedDate;
            public Object auditDate;
            public int commentNum;
            public int basePushNum;
            public String id;
            public String questionId;
            public int visibleStatus;
            public String text;
            public String answerText;
            public int answerStatus;
            public int auditStatus;
            public int bestFlag;
            public int upvoteStatus;
            public int anonymous;
            public int updatedBy;
            public Object auditFailReasonId;
        }

        public class CommentBean implements Serializable {
            public String createdDate;
            public String commentText;
            public int createdBy;
            public String updatedDate;
            public String delReasonId;
            public String auditDate;
            public int upvoteCount;
            public int commentStatus;
            public String id;
            public int upvoteStatus;
            public String answerId;
            public int visibleStatus;
            public String text;
            public int auditStatus;
            public int anonymous;
            public int updatedBy;
            public String auditFailReasonId;
        }

        public class QuestionBean implements Serializable {
            /**
             * questionerFlag is an int here while selectedStatus and updatedBy below are Strings;
             * MyAnswerBean's QuestionBean types questionerFlag as a String, so the two question
             * records are not interchangeable.
             */
            public int questionerFlag;
            public List<String> topicList;
            public Object auditFailReasonId;
            public int createdBy;
            public List<String> cityList;
            public Object delReasonId;
            public int followStatus;
            public String description;
            public int status;
            public List<String> industryList;
            public Object auditDate;
            public String id;
            public int points;
            public String createdDate;
            public String text;
            public String questionText;
            public String updatedDate;
            public int answerNum;
            public int basePushNum;
            public int followNum;
            public int visibleStatus;
            public int anonymous;
            public String updatedBy;
            public int questionStatus;
            public String selectedStatus;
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
            public Object position;
            public String name;
        }
    }
}
