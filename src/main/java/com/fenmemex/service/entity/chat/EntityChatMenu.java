/*
 * A chat menu entry persisted through greenDAO, with a title, url, path, open_mode and parameters.
 * Parameters are kept both as a map and as a string. Child entries (EntityChatMenuSon) are loaded
 * on demand through the DaoSession handed in by __setDaoSession. That call must come first, with a
 * non-null session, before getItemList on an unloaded list and before delete, refresh or update,
 * or those throw DaoException. The relation cache is guarded by the object's own lock, so
 * getItemList and resetItemList can be called from different threads.
 */
package com.fenmemex.service.entity.chat;

import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.EntityChatMenuDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class EntityChatMenu implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Row key. getItemList passes this value, not typeId, to findByTypeId when it loads children.
     */
    public Long greendaoId;
    public long typeId;
    public String typeName;
    public String title;
    public String url;
    public String path;
    public String open_mode;
    /**
     * No constructor or accessor here sets params. paramsString is the form the full constructor
     * carries.
     */
    public Map<String, Object> params;
    public String paramsString;


    /**
     * Cache of child menus. Null means not loaded yet, and getItemList treats that as the signal
     * to query.
     */
    public List<EntityChatMenuSon> itemList;

    public String sonMenu;

    /**
     * Sets every field except params and itemList, so itemList starts null and is loaded on the
     * first getItemList call.
     */
    public EntityChatMenu(Long greendaoId, long typeId, String typeName,
            String title, String url, String path, String open_mode,
            String paramsString, String sonMenu) {
        this.greendaoId = greendaoId;
        this.typeId = typeId;
        this.typeName = typeName;
        this.title = title;
        this.url = url;
        this.path = path;
        this.open_mode = open_mode;
        this.paramsString = paramsString;
        this.sonMenu = sonMenu;
    }

    public EntityChatMenu() {
    }


    @Override
    public String toString() {
        return "EntityChatMenu{" +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", open_mode='" + open_mode + '\'' +
                ", params=" + params +
                ", paramsString='" + paramsString + '\'' +
                ", itemList=" + itemList +
                ", sonMenu='" + sonMenu + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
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

    public String getSonMenu() {
        return sonMenu;
    }

    public void setSonMenu(String sonMenu) {
        this.sonMenu = sonMenu;
    }

    /** Used for active entity operations. */
    private transient EntityChatMenuDao myDao;
    /**
     * Both DAO references are transient, so a serialized copy arrives detached and needs
     * __setDaoSession before any DAO call.
     */
    private transient DaoSession daoSession;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EntityChatMenuSon> getItemList() {
        // Only a null cache triggers a query. An empty list from the DAO is cached and returned
        // without querying again.
        if (itemList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Without a session, the first access throws DaoException instead of returning
                // null or an empty list.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The re-check under
            // the lock keeps the first list stored, and every later caller sees that same list.
            List<EntityChatMenuSon> itemListNew = daoSession.getEntityChatMenuSonDao().findByTypeId(greendaoId);
            synchronized (this) {
                if (itemList == null) {
                    itemList = itemListNew;
                }
            }
        }
        return itemList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItemList() {
        // Synchronized on this, the same lock getItemList uses, so a reset cannot interleave with
        // storing a freshly queried list.
        itemList = null;
    }


    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, which only __setDaoSession sets. An entity
        // built by a constructor and never attached throws here.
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both references become null, and later DAO calls
        // throw.
        myDao = daoSession != null ? daoSession.getEntityChatMenuDao() : null;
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
