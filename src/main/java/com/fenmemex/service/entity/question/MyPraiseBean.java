/*
 * Each list entry carries a type string, records for a question, an answer, a comment and an
 * upvote, and the profiles of the answering and commenting users; the outer bean also holds
 * length, index and size ints. Entry fields are independent references, so any of them can be null
 * in a given entry, and nothing here links type to the records that are filled.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class MyPraiseBean implements Serializable {

    public int length;
    public int index;
    public int size;
    public List<ListBean> list;

    public class ListBean implements Serializable {
        public String type;
        public QuestionBean question;
        public AnswerBean answer;
        public CommentBean comment;
        public AnswerUserInfoBean answerUserInfo;
        public UpvoteBean upvote;
        public CommentUserInfoBean commentUserInfo;

        public class QuestionBean implements Serializable {
            /**
             * Many question fields are typed Object here, including updatedBy, followStatus,
             * questionText and updatedDate, which the other beans type as String or int; reading
             * them needs an instanceof check before a cast, or String.valueOf for display.
             */
            public Object updatedBy;
            public List<String> topicList;
            public Object auditFailReasonId;
            public int createdBy;
            public List<String> cityList;
            public Object delReasonId;
            public Object followStatus;
            public String description;
            public int status;
            public List<String> industryList;
            public Object auditDate;
            public String id;
            public int points;
            public String createdDate;
            public Object updatedDate;
            public Object questionText;
            public int answerNum;
            public int basePushNum;
            public int followNum;
            public int visibleStatus;
            public int anonymous;
            public int questionStatus;
            public Object selectedStatus;
            public Object questionerFlag;
            public String text;
        }

        /**
         * CommentUserInfoBean and AnswerUserInfoBean match field for field, with createdDate typed
         * Object rather than the String used by the user-info types in the other beans.
         */
        public class CommentUserInfoBean implements Serializable {
            public Object createdDate;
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

        public class AnswerUserInfoBean implements Serializable {
            public Object createdDate;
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

        /**
         * Shares its five fields and their types with the follow record nested in
         * MyFollowQuestionBean, yet the two are distinct inner classes and cannot be assigned to
         * each other.
         */
        public class UpvoteBean implements Serializable {
            public String createdDate;
            public int createdBy;
            public String id;
            public int objectType;
            public String objectId;
        }

        public class AnswerBean implements Serializable {
            public Object auditFailReasonId;
            public String updatedDate;
            public int upvoteNum;
            public int createdBy;
            public String answerText;
            public String questionId;
            public int bestFlag;
            public String text;
            public String createdDate;
            public int visibleStatus;
            public int answerStatus;
            public String id;
            public Object delReasonId;
            public int commentNum;
            public int auditStatus;
            public Object auditDate;
            public int basePushNum;
            public int upvoteStatus;
            public int anonymous;
            public int updatedBy;
        }

        /**
         * Serializing a CommentBean also writes its enclosing ListBean and MyPraiseBean with every
         * other entry, because each inner class keeps a hidden reference to its outer instance.
         */
        public class CommentBean implements Serializable {
            public String createdDate;
            public String commentText;
            public int createdBy;
            public String updatedDate;
            public Object delReasonId;
            public Object auditDate;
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
            public Object auditFailReasonId;
        }
    }
}
