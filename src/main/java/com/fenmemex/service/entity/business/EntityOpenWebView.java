/*
 * Serializable request that names a URL and says whether to open it in a new web view.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityOpenWebView implements Serializable {


    public String URL; //跳转地址
    public boolean openWithNewWebView;//是否使用新webView打开
}
