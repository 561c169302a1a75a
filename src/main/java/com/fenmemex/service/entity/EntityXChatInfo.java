/*
 * Serializable chat-account session data: namespace, app, account names, a login-free token with
 * its expiry, a WebSocket URL, and a Long greendaoId. The public fields can be read directly or
 * through the getter and setter pairs, which touch the same fields. greendaoId alone is private
 * and reachable only through its pair. The full constructor sets all eight values, while the
 * no-arg one leaves every field null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityXChatInfo implements Serializable{
    /**
     * Fixed so that serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it can be null, as it is after the no-arg constructor.
     */
    private Long greendaoId;
    public String ns;//命名空间
    public String app;//应用名称
    public String name;//账号名称
    public String username;//账号名
    public String token;//免登token
    /**
     * Kept as a string; nothing in this class parses or checks it.
     */
    public String exp;//过期时间
    public String ws_url;//链接
    public EntityXChatInfo(Long greendaoId,String ns, String app, String name, String username, String token, String exp, String ws_url) {
        this.greendaoId = greendaoId;
        this.ns = ns;
        this.app = app;
        this.name = name;
        this.username = username;
        this.token = token;
        this.exp = exp;
        this.ws_url = ws_url;
    }

    public EntityXChatInfo() {
    }
    @Override
    public String toString() {
        // Leaves out greendaoId and prints the token in full.
        return "EntityXChatInfo{" +
                "ns='" + ns + '\'' +
                ", app='" + app + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", exp='" + exp + '\'' +
                ", ws_url='" + ws_url + '\'' +
                '}';
    }


    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getWs_url() {
        return ws_url;
    }

    public void setWs_url(String ws_url) {
        this.ws_url = ws_url;
    }
}
