/*
 * Caches the app's domain configuration in four greenDAO tables: domains, their types, each type's
 * meta data, and that meta data's chat menus. saveDomainList keeps only matching domains and
 * stamps each child with its parent's id or name. It also turns menu params into JSON strings,
 * then wipes the tables and bulk-inserts everything on a background thread. The query methods read
 * the data back by domain name, by type parent id, or by type name. All four DAOs and the Gson
 * instance are static and are set by the first getInstance call, so that call must come first. The
 * class monitor guards both singleton creation and each save.
 */
package com.fenmemex.service.manager;

import android.text.TextUtils;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityDomain;
import com.fenmemex.service.entity.EntityDomainTypes;
import com.fenmemex.service.entity.chat.EntityChatMenu;
import com.fenmemex.service.entity.chat.EntityMetaData;
import com.fenmemex.service.greendao.DaoSession;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityChatMenuDao;
import com.fenmemex.service.greendao.EntityDomainDao;
import com.fenmemex.service.greendao.EntityDomainTypesDao;
import com.fenmemex.service.greendao.EntityMetaDataDao;

import java.util.ArrayList;
import java.util.List;

public class DomainManager {
    private static volatile DomainManager instance;
    private static EntityDomainDao domainDao;
    private static EntityDomainTypesDao domainTypesDao;
    private static EntityMetaDataDao metaDataDao;
    private static EntityChatMenuDao chatMenuDao;
    /**
     * Used only while saving, to turn menu params and sub-menu lists into the string fields stored
     * on the entities.
     */
    private static Gson gson;

    /**
     * 声明单例
     */
    public static DomainManager getInstance() {
        // The first call opens one new DaoSession and takes all four DAOs from it, so every save
        // and query in this class works through that single session.
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    // 创建实体Dao
                    DatabaseManager manager = DatabaseManager.getInstance(BaseApplication.instance);
                    DaoSession daoSession = manager.newSession();
                    domainDao = daoSession.getEntityDomainDao();
                    domainTypesDao = daoSession.getEntityDomainTypesDao();
                    metaDataDao = daoSession.getEntityMetaDataDao();
                    chatMenuDao = daoSession.getEntityChatMenuDao();
                    gson = new Gson();
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存appDomain 所有数据
     *
     * @param domainList 数据列表
     */
    public void saveDomainList(final List<EntityDomain> domainList) {
        // The method returns at once and the work runs on a new thread. A query made right after
        // this call can therefore still see the old, cleared or partly written tables.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking the class monitor keeps two saves from interleaving their
                // clear-and-insert steps. It also shares the lock with singleton creation in
                // getInstance.
                synchronized (DomainManager.class) {
                try {
                    MLog.i("SaveDomainList", "run start = " + DateUtils.getNowStringDate3());
                    List<EntityDomain> chooseDomainList = new ArrayList<>();
                    List<EntityDomainTypes> typesList = new ArrayList<>();
                    List<EntityMetaData> metaDataList = new ArrayList<>();
                    List<EntityChatMenu> chatMenuList = new ArrayList<>();

                    // Only domains whose name contains qqxb_ are kept. All other domains, along
                    // with their types and menus, are never stored.
                    for (EntityDomain domain : domainList) {
                        if (domain.name.contains("qqxb_")) {
                            //筛选名称包含qqxb_的子项
                            chooseDomainList.add(domain);
                        }
                    }

                    for (EntityDomain domain : chooseDomainList) {
                        List<EntityDomainTypes> tempTypes = domain.types;
                        // Each type is stamped with its parent domain id, which
                        // queryTypesByParentId later relies on. A null types list is skipped.
                        for (int m = 0; tempTypes != null && m < tempTypes.size(); m++) {
                            EntityDomainTypes types = tempTypes.get(m);
                            types.parentId = domain.id;
                            // The meta data is given its type's id and name. queryMetaDataByCode
                            // and queryMenusByCode later match on that copied typeName.
                            if (types.meta_data != null) {
                                EntityMetaData metaData = types.meta_data;
                                metaData.typeId = types.id;
                                metaData.typeName = types.name;
                                metaDataList.add(metaData);
                                List<EntityChatMenu> menuList = types.meta_data.menu;
                                if (!ListUtils.isEmpty(menuList)) {
                                    for (EntityChatMenu menu : menuList) {
                                        menu.typeId = types.id;
                                        menu.typeName = types.name;
                                        // The params object is stored as JSON text in
                                        // paramsString. Without this step the params would not be
                                        // kept in the row.
                                        if (menu.params != null) {
                                            menu.paramsString = gson.toJson(menu.params);
                                        }
                                        // Each sub-item's params is serialised first, and only
                                        // then is the whole itemList written into sonMenu. This
                                        // order makes the sonMenu JSON include the sub-items'
                                        // paramsString values.
                                        if (menu.itemList != null) {
                                            for (int p = 0; p < menu.itemList.size(); p++) {
                                                if (menu.itemList.get(p).params != null) {
                                                    menu.itemList.get(p).paramsString = gson.toJson(menu.itemList.get(p).params);
                                                }
                                            }
                                            menu.sonMenu = gson.toJson(menu.itemList);
                                        }

                                    }
                                }
                                if (!ListUtils.isEmpty(menuList)) {
                                    chatMenuList.addAll(menuList);
                                }
                            }
                        }
                        // All types of the domain are collected, including those without
                        // meta_data. A null or empty types list adds nothing.
                        if (!ListUtils.isEmpty(tempTypes)) {
                            typesList.addAll(tempTypes);
                        }
                        MLog.i("SaveDomainList", "run end1 = " + DateUtils.getNowStringDate3());
                    }
                    // The tables are cleared only after every entity has been prepared, so an
                    // exception during preparation leaves the previously stored data intact.
                    clearDomainTables();
                    if (!ListUtils.isEmpty(chooseDomainList)) {
                        // Each table gets its own insertInTx, so each batch is one transaction. If
                        // a later table's insert fails, the earlier tables keep their new rows.
                        domainDao.insertInTx(chooseDomainList);//筛选后的domain
                    }
                    if (!ListUtils.isEmpty(typesList)) {
                        domainTypesDao.insertInTx(typesList);//domain下的类型
                    }
                    if (!ListUtils.isEmpty(metaDataList)) {
                        metaDataDao.insertInTx(metaDataList);
                    }

                    if (!ListUtils.isEmpty(chatMenuList)) {
                        chatMenuDao.insertInTx(chatMenuList);
                    }

                    MLog.i("SaveDomainList", "run end2 = " + DateUtils.getNowStringDate3());
                } catch (Exception ex) {
                    MLog.e("saveDomainList", "saveDomainList" + ex.toString());
                }
                }
            }
        }).start();
    }

    /**
     * Matches the domain's name column exactly against code and returns the first hit, or null if
     * there is none or the query fails.
     */
    public EntityDomain queryDomainByCode(String code) {
        try {
            List<EntityDomain> tempList = domainDao.queryBuilder().where(EntityDomainDao.Properties.name.eq(code)).build().list();
            if (!ListUtils.isEmpty(tempList)) {
                return tempList.get(0);
            }
        } catch (Exception ex) {
            MLog.e("queryDomain", "queryDomain" + ex.toString());
        }
        return null;
    }

    /**
     * Returns null only when the query throws; otherwise it returns the list the query yields.
     * Matching relies on the parentId that saveDomainList copies from each domain.
     */
    public List<EntityDomainTypes> queryTypesByParentId(long parentId) {
        List<EntityDomainTypes> tempList = null;
        try {
            tempList = domainTypesDao.queryBuilder().where(EntityDomainTypesDao.Properties.parentId.eq(parentId)).build().list();
        } catch (Exception ex) {
            MLog.e("queryDomainList", "queryDomainList" + ex.toString());
        }
        return tempList;
    }

    /**
     * Loads every stored domain, then runs one types query per domain and returns the first type
     * whose name equals name. TextUtils.equals also treats two nulls as equal. Only types whose
     * parentId matches a stored domain can be found.
     */
    public EntityDomainTypes queryTypeByName(String name) {
        try {
            List<EntityDomain> domainList = domainDao.queryBuilder().build().list();//所有domain列表
            if (!ListUtils.isEmpty(domainList)) {
                for (int m = 0; m < domainList.size(); m++) {
                    List<EntityDomainTypes> tempList = queryTypesByParentId(domainList.get(m).id);
                    if (tempList != null) {
                        for (int n = 0; n < tempList.size(); n++) {
                            EntityDomainTypes types = tempList.get(n);
                            if (TextUtils.equals(types.name, name)) {
                                return types;
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Exception ex) {
            MLog.e("queryDomainList", "queryDomainList" + ex.toString());
        }

        return null;
    }

    /**
     * Searches the types table directly by name, with no domain lookup, and returns the first
     * match.
     */
    public EntityDomainTypes queryTypeByCode(String code) {
        try {
            List<EntityDomainTypes> tempList = domainTypesDao.queryBuilder().where(EntityDomainTypesDao.Properties.name.eq(code)).build().list();

            if (!ListUtils.isEmpty(tempList)) {
                return tempList.get(0);
            }
        } catch (Exception ex) {
            MLog.e("queryDomainList", "queryDomainList" + ex.toString());
        }

        return null;
    }

    /**
     * Matches on the typeName that saveDomainList copied from the owning type, and returns the
     * first row found.
     */
    public EntityMetaData queryMetaDataByCode(String code) {
        try {
            List<EntityMetaData> tempList = metaDataDao.queryBuilder().where(EntityMetaDataDao.Properties.typeName.eq(code)).build().list();

            if (!ListUtils.isEmpty(tempList)) {
                return tempList.get(0);
            }
        } catch (Exception ex) {
            MLog.e("queryDomainList", "queryDomainList" + ex.toString());
        }

        return null;
    }

    /**
     * Returns every menu stamped with this type name, or null if the query throws.
     */
    public List<EntityChatMenu> queryMenusByCode(String code) {
        List<EntityChatMenu> tempList = null;
        try {
            tempList = chatMenuDao.queryBuilder().where(EntityChatMenuDao.Properties.typeName.eq(code)).build().list();
        } catch (Exception ex) {
            MLog.e("queryDomainList", "queryDomainList" + ex.toString());
        }
        return tempList;
    }

    /**
     * 清空所有domain数据表
     */
    public void clearDomainTables() {
        // All four tables are read first, and each delete runs only if its table had rows.
        try {
            List<EntityDomain> domainList = domainDao.queryBuilder().build().list();
            List<EntityDomainTypes> domainTypesList = domainTypesDao.queryBuilder().build().list();
            List<EntityMetaData> metaDataList = metaDataDao.queryBuilder().build().list();
            List<EntityChatMenu> chatMenuList = chatMenuDao.queryBuilder().build().list();
            // The child tables are cleared only when the domain table has rows. If it is empty,
            // any stored types, meta data and menus are left in place.
            if (!ListUtils.isEmpty(domainList)) {
                domainDao.deleteAll();
                if (!ListUtils.isEmpty(domainTypesList)) {
                    domainTypesDao.deleteAll();
                }
                if (!ListUtils.isEmpty(metaDataList)) {
                    metaDataDao.deleteAll();
                }
                if (!ListUtils.isEmpty(chatMenuList)) {
                    chatMenuDao.deleteAll();
                }
            }
        } catch (Exception ex) {
            MLog.e("deleteAll", "deleteAll" + ex.toString());
        }
    }
}
