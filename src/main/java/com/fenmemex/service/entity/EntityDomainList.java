package com.fenmemex.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * xChat domain 列表接口回复对象 { domains }
 */
public class EntityDomainList implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    public List<EntityDomain> domains;

    public EntityDomainList(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public EntityDomainList() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }
}
