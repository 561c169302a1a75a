package com.fenmemex.service.dto.activity;

import java.io.Serializable;

/**
 * 网页通过 setPageNavState 设置的标题栏状态
 */
public class EntityTitleStatue implements Serializable {
    public boolean isShowNav;
    public boolean isShowTitle;
    public boolean isShowBack;
    public boolean isShowClose;
    public boolean isCloseLeft;
    public boolean isCloseWebView;
}
