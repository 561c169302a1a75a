package com.fenmemex.service.entity.integral;

import java.io.Serializable;

/**
 * 达标设置数据展示
 */
public class ProduceOrConsumptionBean implements Serializable {

    /**
     * 需要到达
     */
    public int needReachTotalTimes;

    /**
     * 已达成
     */
    public int reachTotalTimes;

    /**
     * 奖励积分数
     */
    public int number;

    /**
     * 达成类型
     */
    public String taskReachTypeEnum;

}
