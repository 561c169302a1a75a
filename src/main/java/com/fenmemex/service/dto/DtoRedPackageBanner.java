package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityRedPackageBanner;

import java.util.List;

/**
 * 红包活动
 */
public class DtoRedPackageBanner extends DtoResult<DtoRedPackageBanner> {
    /**
     * Holds one entry per activity banner; img_w and img_h below are a single width and height for
     * the whole response, not a size for each entry.
     */
    public List<EntityRedPackageBanner> activityList;
    public int img_w;
    public int img_h;

    @Override
    public String toString() {
        return "DtoRedPackageBanner{" +
                "activityList=" + activityList +
                ", img_w=" + img_w +
                ", img_h=" + img_h +
                '}';
    }
}
