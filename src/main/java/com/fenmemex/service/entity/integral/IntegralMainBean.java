package com.fenmemex.service.entity.integral;

import java.io.Serializable;

/**
 * 积分主表实体
 */
public class IntegralMainBean implements Serializable {
    /**
     * 新手任务积分规则数据列表
     */
    public IntegralTaskBean newbieRuleList;
    /**
     * 日常任务积分规则数据列表
     */
    public IntegralTaskBean dailyRuleList;
    /**
     * 用户积分数据
     */
    public UserIntegralBean userIntegralModel;
    /**
     * 用户积分等级数据
     */
    public UserIntegralLevelBean userIntegralLevelData;
    /**
     * 近期过期积分详情数据
     */
    public NearExpirationIntegralData nearExpirationIntegralData;
}
