package com.fenmemex.service.entity.integral;

import java.io.Serializable;

/**
 * 积分等级实体
 */
public class UserIntegralLevelBean implements Serializable {

    /**
     * 积分等级
     */
    public int currentLevel;

    /**
     * 奖励积分
     */
    public int bonusNumber;

    /**
     * 升级所需积分
     */
    public int nextLevelNumber;

    /**
     * 规则
     */
    public String ruleCode;

    /**
     * 当前等级积分
     */
    public int currentLevelNumber;

    /**
     * 距离下一等级积分
     */
    public int nextLevelNeedNumber;

    /**
     * 下一等级
     */
    public int nextLevel;

    /**
     * 当前总积分
     */
    public int totalNumber;
}
