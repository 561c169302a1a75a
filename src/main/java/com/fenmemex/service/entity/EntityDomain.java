package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * xChat 的 domain（会话来源），名称含 qqxb_ 的存入 ENTITY_DOMAIN 表；
 * 其下的 types 由 DomainManager 单独存入 ENTITY_DOMAIN_TYPES 表。
 */
public class EntityDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    public long id;
    public String name;
    public String title;
    public String icon;
    public List<EntityDomainTypes> types;

    public EntityDomain(Long greendaoId, long id, String name, String title, String icon) {
        this.greendaoId = greendaoId;
        this.id = id;
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    public EntityDomain() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
