/*
 * Models one page of points task rules: paging numbers and a list of ListBean rows, each
 * describing a task's progress, reward and frequency limits.
 */
package com.fenmemex.service.entity.integral;

import java.io.Serializable;
import java.util.List;

/**
 * 积分规则列表实体
 */
public class IntegralTaskBean implements Serializable {

    /**
     * 一页的数量
     */
    public int length;

    /**
     * 当前页码
     */
    public int index;

    /**
     * 总页数
     */
    public int size;

    /**
     * 积分任务适配器数据源
     */
    public List<ListBean> list;

    /**
     * A non-static inner class, so each row needs an enclosing IntegralTaskBean and Java
     * serialization of a row also writes that outer object. All counters are ints that read 0 when
     * absent; taskFinishTimes and taskFrequencyTotalTimes are stored as given, and nothing here
     * derives a remaining count from them.
     */
    public class ListBean implements Serializable {

        /**
         * 已完成次数
         */
        public int taskFinishTimes;

        /**
         * 任务限制总次数
         */
        public int taskFrequencyTotalTimes;

        /**
         * 获取积分
         */
        public int number;

        /**
         * 规则码
         */
        public String code;

        /**
         * 用户端描述
         */
        public String descForUser;

        /**
         * 任务达成总数
         */
        public int reachTotal;

        /**
         * 后台描述
         */
        public String descForBack;

        /**
         * 积分有效期天数
         */
        public int effectiveDays;

        /**
         * 每日周期
         */
        public int frequencyOfDay;


        /**
         * 每周周期
         */
        public int frequencyOfWeek;


        /**
         * 每月周期
         */
        public int frequencyOfMonth;

        /**
         * 每年周期
         */
        public int frequencyOfYear;

        /**
         * 可执行操作次数
         */
        public int frequencyOfOperations;

        /**
         * 总周期次数
         */
        public int frequencyOfTotal;

        /**
         * icon
         */
        public String iconUrl;

        /**
         * 放大icon
         */
        public String iconScaleUrl;

        /**
         * 规则名
         */
        public String name;
    }
}
