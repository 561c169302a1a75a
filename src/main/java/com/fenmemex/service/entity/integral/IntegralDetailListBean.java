/*
 * Models one page of points detail records: paging numbers plus a list of entries, each entry
 * nesting its rule and the rule's action type. The three nested classes are non-static inner
 * classes, so each IntegralDetailBean needs an enclosing IntegralDetailListBean instance, and the
 * rule and type levels in turn need their enclosing entry and rule.
 */
package com.fenmemex.service.entity.integral;

import java.io.Serializable;
import java.util.List;

/**
 * 积分明细列表实体
 */
public class IntegralDetailListBean implements Serializable {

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
     * 积分明细适配器数据源
     */
    public List<IntegralDetailBean> list;

    /**
     * Every amount and time field is a long, so unset ones read 0; because this inner class keeps
     * a reference to its outer list bean, Java serialization of one entry also writes the whole
     * list bean.
     */
    public class IntegralDetailBean implements Serializable {

        /**
         * 积分
         */
        public long number;

        /**
         * 详情
         */
        public String desc;

        /**
         * 用户编号
         */
        public long createBy;

        /**
         * 用户名称
         */
        public String createByName;

        /**
         * 积分过期时间
         */
        public long expirationTime;

        /**
         * 积分计算发放规则表
         */
        public IntegralRule rule;

        /**
         * 积分创建时间
         */
        public long createTime;

        /**
         * 剩余积分
         */
        public long remainingNumber;

        /**
         * 已使用积分多少
         */
        public long spentNumber;

        public class IntegralRule implements Serializable {
            /**
             * 规则码
             */
            public String code;

            /**
             * 规则名称
             */
            public String name;

            /**
             * 规则行为
             */
            public IntegralType type;

            public class IntegralType implements Serializable {
                /**
                 * 行为标识
                 */
                public String code;

                /**
                 * 行为颜色
                 */
                public String color;
                /**
                 * 行为模式
                 */
                public String mode;

                /**
                 * 行为名称
                 */
                public String name;
            }
        }
    }
}
