/*
 * A child menu entry with the same type, title, url, path, open_mode and parameter fields as
 * EntityChatMenu. It is returned in a parent's itemList by the parent's findByTypeId lookup.
 * Unlike the parent, it holds no DaoSession, so it has no lazy relations and no delete, refresh or
 * update of its own.
 */
package com.fenmemex.service.entity.chat;

import java.io.Serializable;
import java.util.Map;

public class EntityChatMenuSon implements Serializable {


    private static final long serialVersionUID = 1L;
    public Long greendaoId;
    /**
     * The parent's child query is named findByTypeId and is given the parent's greendaoId. Which
     * column of this entity it matches is decided by that DAO.
     */
    public long typeId;
    public String typeName;
    public String title;
    public String url;
    public String path;
    public String open_mode;
    /**
     * params is only a public field; no constructor or accessor here reads or writes it.
     */
    public Map<String, Object> params;
    public String paramsString;


    /**
     * Sets all fields except params, which stays null unless assigned directly.
     */
    public EntityChatMenuSon(Long greendaoId, long typeId, String typeName,
            String title, String url, String path, String open_mode,
            String paramsString) {
        this.greendaoId = greendaoId;
        this.typeId = typeId;
        this.typeName = typeName;
        this.title = title;
        this.url = url;
        this.path = path;
        this.open_mode = open_mode;
        this.paramsString = paramsString;
    }

    public EntityChatMenuSon() {
    }

    @Override
    public String toString() {
        return "EntityChatMenuSon{" +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", open_mode='" + open_mode + '\'' +
                ", params=" + params +
                ", paramsString='" + paramsString + '\'' +
                '}';
    }

    public long getTypeId() {
        return this.typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOpen_mode() {
        return open_mode;
    }

    public void setOpen_mode(String open_mode) {
        this.open_mode = open_mode;
    }

    public String getParamsString() {
        return paramsString;
    }

    public void setParamsString(String paramsString) {
        this.paramsString = paramsString;
    }
}
