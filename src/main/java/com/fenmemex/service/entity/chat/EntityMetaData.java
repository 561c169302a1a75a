package com.fenmemex.service.entity.chat;

import java.io.Serializable;
import java.util.List;

/**
 * domain 类型的 meta_data：会话是否合并、能否回复及其菜单。
 * 以类型 id 为主键存入 ENTITY_META_DATA 表，typeId/typeName 由 DomainManager 写入。
 */
public class EntityMetaData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long typeId;
    public String typeName;
    /**
     * 是否可以回复
     */
    public boolean canReply;
    /**
     * 会话是否合并
     */
    public boolean is_merge;
    /**
     * 菜单，单独存入 ENTITY_CHAT_MENU 表
     */
    public List<EntityChatMenu> menu;

    public EntityMetaData(long id, long typeId, String typeName, boolean canReply, boolean is_merge) {
        this.id = id;
        this.typeId = typeId;
        this.typeName = typeName;
        this.canReply = canReply;
        this.is_merge = is_merge;
    }

    public EntityMetaData() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTypeId() {
        return this.typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean getCanReply() {
        return this.canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public boolean getIs_merge() {
        return this.is_merge;
    }

    public void setIs_merge(boolean is_merge) {
        this.is_merge = is_merge;
    }
}
