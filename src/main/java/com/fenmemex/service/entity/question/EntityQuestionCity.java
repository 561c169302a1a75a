package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 问答可选城市，缓存在 ENTITY_QUESTION_CITY 表中（QuestionCityCache）
 */
public class EntityQuestionCity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    public String id;
    public String name;
    /**
     * 拼音，供关键字搜索
     */
    public String pinyin;
    public String province;
    /**
     * 城市列表的日期（yyyy-MM-dd，服务端下发），用于判断当天的缓存是否可用
     */
    public String todayDate;
    /**
     * 界面选中状态，不入库
     */
    public boolean isChoose;

    public EntityQuestionCity(Long greendaoId, String id, String name, String pinyin, String province) {
        this.greendaoId = greendaoId;
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.province = province;
    }

    public EntityQuestionCity() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
