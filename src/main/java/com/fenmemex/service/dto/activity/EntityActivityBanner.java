package com.fenmemex.service.dto.activity;

import java.io.Serializable;

/**
 * 活动横幅：图片地址与点击后交给 DeepLinkHandler 的应用内链接
 */
public class EntityActivityBanner implements Serializable {
    public String img;
    public String urlForApp;
}
