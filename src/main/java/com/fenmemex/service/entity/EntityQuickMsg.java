/*
 * Holds one short article: id, subject, type code, summary, content, created date, image URL and
 * source text, printed in that order by toString.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityQuickMsg implements Serializable{

    /**
     * id : 276
     * subject : IT行业翻译们，外派日本工作或留学的钱如何交社保？
     * articletype : 10
     * summary :
     * content : 2017-04-12 19:07:58
     * createddate : 2017-03-16 13:02:03
     * imgurl :
     * orgin :
     */

    public int id;
    public String subject;
    public int articletype;
    public String summary;
    /**
     * In the sample block, content holds a date-time value; the field accepts any String and
     * nothing here parses it.
     */
    public String content;
    public String createddate;
    public String imgurl;
    public String orgin;

    @Override
    public String toString() {
        return "EntityQuickMsg{" +
                "id=" + id +
                ", subject='" + subject + '\'' +
                ", articletype=" + articletype +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", createddate='" + createddate + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", orgin='" + orgin + '\'' +
                '}';
    }
}
