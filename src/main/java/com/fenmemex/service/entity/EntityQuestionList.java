/*
 * Holds one help question with its id, text, category name, top flag, view count, dates, URL and
 * show flag, all printed by toString.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityQuestionList  implements Serializable{

    /**
     * id : 31
     * content : 2017年3月初始，如果2月9号购买系统会是多少钱，有何区别？
     * name : 产品
     * isTop : 0
     * pv : 0
     * createdDate : 2017-02-10 03:17:48
     * updatedDate : 2017-02-10 03:17:48
     * url :
     * isShow : true
     */

    public long id;
    public String content;
    public String name;
    /**
     * isTop is an int flag; the sample holds 0, and nothing here limits it to 0 or 1.
     */
    public int isTop;
    /**
     * pv is kept as a String, so the sample count 0 arrives as text and must be parsed before any
     * arithmetic.
     */
    public String pv;
    public String createdDate;
    public String updatedDate;
    public String url;
    public boolean isShow;

    @Override
    public String toString() {
        return "EntityQuestionList{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", isTop=" + isTop +
                ", pv='" + pv + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", url='" + url + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
