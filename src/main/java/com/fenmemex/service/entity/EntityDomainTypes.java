/*
 * Holds one domain tab record that greenDAO persists, with a to-one link to an EntityMetaData row
 * that is loaded lazily by this record's id. greenDAO builds instances through the full
 * constructor and then calls __setDaoSession, which stores the session and this type's DAO.
 * delete, refresh and update need that attachment and throw DaoException without it; getMeta_data
 * needs it whenever it has to load. The loaded metadata object is cached together with the key it
 * was loaded for, so repeated reads skip the database until id changes. metaDataJson is a separate
 * string column and is unrelated to the cached meta_data object.
 */
package com.fenmemex.service.entity;

import com.fenmemex.service.entity.chat.EntityMetaData;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.EntityDomainTypesDao;
import com.fenmemex.service.greendao.EntityMetaDataDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 *
 * 领域--tab
 */


public class EntityDomainTypes implements Serializable {

    /**
     * Pins the Java serialization version instead of letting the runtime compute one from the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed row key, so unlike the primitive long fields it can hold null; only getGreendaoId and
     * setGreendaoId reach it.
     */
    private Long greendaoId;
    public long parentId;

    public String desc;

    /**
     * Also serves as the foreign key for meta_data: getMeta_data loads EntityMetaData by this
     * value, and setMeta_data overwrites it with the target's id.
     */
    public long id;

    public String name;

    public boolean show_in_cs;

    public boolean show_cs_staff;

    public String title;

    public String icon;

    public String type;

    public long xh;

    /**
     * Cached to-one target, valid only while meta_data__resolvedKey equals id; the constructors
     * never set it.
     */
    public EntityMetaData meta_data;

    public String metaDataJson;

    /**
     * Transient fields are skipped by Java serialization, so a deserialized copy is detached until
     * __setDaoSession is called again.
     */
    private transient EntityDomainTypesDao myDao;

    private transient DaoSession daoSession;

    /**
     * Key the cached meta_data was loaded for; null means it has never been resolved. getMeta_data
     * compares it with id to notice that id changed.
     */
    private transient Long meta_data__resolvedKey;


    /**
     * Takes every persisted column in declaration order but leaves meta_data and the DAO fields
     * unset, so the relation is resolved on the first getMeta_data call.
     */
    public EntityDomainTypes(Long greendaoId, long parentId, String desc, long id, String name, boolean show_in_cs, boolean show_cs_staff, String title, String icon, String type, long xh, String metaDataJson) {
        this.greendaoId = greendaoId;
        this.parentId = parentId;
        this.desc = desc;
        this.id = id;
        this.name = name;
        this.show_in_cs = show_in_cs;
        this.show_cs_staff = show_cs_staff;
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.xh = xh;
        this.metaDataJson = metaDataJson;
    }

    public EntityDomainTypes() {
    }

    @Override
    public String toString() {
        // Prints the DAO session, the DAO and the resolved key as well as the data fields, but
        // leaves out greendaoId.
        return "EntityDomainTypes{" +
                ", parentId=" + parentId +
                ", desc='" + desc + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", show_in_cs=" + show_in_cs +
                ", show_cs_staff=" + show_cs_staff +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", xh=" + xh +
                ", meta_data=" + meta_data +
                ", metaDataJson='" + metaDataJson + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", meta_data__resolvedKey=" + meta_data__resolvedKey +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getShow_in_cs() {
        return show_in_cs;
    }

    public void setShow_in_cs(boolean show_in_cs) {
        this.show_in_cs = show_in_cs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getXh() {
        return xh;
    }

    public void setXh(long xh) {
        this.xh = xh;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public EntityMetaData getMeta_data() {
        long __key = this.id;
        // Reloads only when nothing was resolved yet or id moved since the last load; for example,
        // a resolved key of 5 with id now 7 forces a load of key 7.
        if (meta_data__resolvedKey == null || !meta_data__resolvedKey.equals(__key)) {
            // The session is checked only on the reload path, so an already cached value is still
            // returned after the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EntityMetaDataDao targetDao = daoSession.getEntityMetaDataDao();
            // load returns null when no row has this key; that null is cached with the key, so a
            // missing row is not queried again until id changes.
            EntityMetaData meta_dataNew = targetDao.load(__key);
            // The object and its key are written together under the instance lock.
            synchronized (this) {
                meta_data = meta_dataNew;
                meta_data__resolvedKey = __key;
            }
        }
        return meta_data;
    }

    public void setMeta_data(EntityMetaData meta_data) {
        // Rejects null because the link is carried by the primitive id, which has no empty value
        // to fall back to.
        if (meta_data == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        // Rewrites id to the target's id and marks that key as resolved, so the next getMeta_data
        // returns this object without a query.
        synchronized (this) {
            this.meta_data = meta_data;
            id = meta_data.getId();
            meta_data__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourselves.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both the session and the DAO become null, and later
        // DAO calls throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEntityDomainTypesDao() : null;
    }

    public String getMetaDataJson() {
        return metaDataJson;
    }

    public void setMetaDataJson(String metaDataJson) {
        this.metaDataJson = metaDataJson;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getShow_cs_staff() {
        return show_cs_staff;
    }

    public void setShow_cs_staff(boolean show_cs_staff) {
        this.show_cs_staff = show_cs_staff;
    }
}
