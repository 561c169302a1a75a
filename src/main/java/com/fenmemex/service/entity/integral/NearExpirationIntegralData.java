package com.fenmemex.service.entity.integral;

import java.io.Serializable;

/**
 * 近期积分详情实体
 */
public class NearExpirationIntegralData implements Serializable {

    /**
     * 最近过期积分数
     */
    public int number;

    /**
     * 过期天数
     */
    public int expirationDay;

    /**
     * 过期时间
     */
    public long expirationTime;
}
