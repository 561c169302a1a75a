package com.fenmemex.service.entity.integral;

import java.io.Serializable;

/**
 * 用户积分数据
 */
public class UserIntegralBean implements Serializable {

    /**
     * 可用积分
     */
    public long activeNumber;

    /**
     * 总积分
     */
    public long totalNumber;
}
