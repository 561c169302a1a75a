package com.fenmemex.service.dto.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动横幅列表，img_w/img_h 为图片原始宽高（用于按比例设置轮播高度）
 */
public class DtoActivityBanner implements Serializable {
    public List<EntityActivityBanner> activityList;
    public int img_w;
    public int img_h;
}
