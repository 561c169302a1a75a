/*
 * Pairs question records with answer records in a list, next to length, index and size ints that
 * nothing here ties to the list's real size. Every nested type is a non-static inner class, so
 * code that builds one needs an enclosing instance, as in bean.new ListBean().
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class MyAnswerBean implements Serializable {
    public int length;
    public int index;
    public int size;
    public List<ListBean> list;

    public class ListBean implements Serializable{

         /**
          * Serializing a QuestionBean on its own also writes its enclosing ListBean and, through
          * that, the whole MyAnswerBean with every entry in list, because each inner class keeps a
          * hidden outer reference.
          */
         public QuestionBean question;
         public AnswerBean answer;

        public class QuestionBean implements Serializable {
            public List<String> topicList;
            /**
             * Typed Object, so callers must check the runtime type before casting; updatedBy is a
             * String here but an int in AnswerBean.
             */
            public Object auditFailReasonId;
            public String description;
            public String id;
            public String updatedDate;
            public String questionerFlag;
            public String questionText;
            public int createdBy;
            public String selectedStatus;
            public int points;
            public String text;
            public String updatedBy;
            public int visibleStatus;
            public List<String> cityList;
            public int followStatus;
            public Object delReasonId;
            public List<String> industryList;
            public String auditDate;
            public int status;
            public int basePushNum;
            public String createdDate;
            public int followNum;
            public int anonymous;
            public int questionStatus;
            public int answerNum;
        }

        public class AnswerBean implements Serializable{
            public int upvoteNum;
            public Object auditFailReasonId;
            public String id;
            public String updatedDate;
            public int createdBy;
            public String answerText;
            public String questionId;
            public String text;
            public int updatedBy;
            public int visibleStatus;
            public int answerStatus;
            public Object delReasonId;
            public int bestFlag;
            public int auditStatus;
            public Object auditDate;
            public int basePushNum;
            public String createdDate;
            public int commentNum;
            public int upvoteStatus;
            public int anonymous;
        }
    }
}
