/*
 * Keeps saved account numbers in a local greenDAO table, with one row per account number and type
 * pair. A lazily created singleton holds the DAO. saveAccount and deleteAccount both look rows up
 * with queryByAccountNum and then match on type, so replacing a row is a delete followed by an
 * insert. Query, save and delete errors are logged and swallowed, while deleteAll lets them
 * propagate.
 */
package com.fenmemex.service.ui.account;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityAccountNum;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityAccountNumDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountNumManager {
    private static volatile AccountNumManager instance;
    /**
     * Assigned once inside the locked block of getInstance, before the instance is published, so
     * methods reached through getInstance see it set.
     */
    private static EntityAccountNumDao dao;

    public static AccountNumManager getInstance(){
        if(instance == null){
            synchronized (AccountNumManager.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityAccountNumDao();
                    instance = new AccountNumManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询当前有无账号 有就修改，没有就添加
     */
    public void saveAccount(EntityAccountNum entityAccountNum){
        try {
            // Every candidate shares the account number; the loop below narrows them to rows of
            // the same type.
            List<EntityAccountNum> list = queryByAccountNum(entityAccountNum.accountNum);
            if(!ListUtils.isEmpty(list)) {
                boolean isExit = false;
                EntityAccountNum accountNum = null;
                // If several rows match, the loop keeps the last one, which in the descending-id
                // order from queryByAccountNum is the row with the lowest id; only that row is
                // replaced.
                for (EntityAccountNum savedAccountNum : list) {
                    if (savedAccountNum.type == entityAccountNum.type && TextUtils.equals(savedAccountNum.accountNum, entityAccountNum.accountNum)) {
                        isExit = true;
                        accountNum = savedAccountNum;
                    }
                }
                if (isExit) {
                    // Delete then insert, so the stored row becomes the passed object rather than
                    // an edited copy of the old one.
                    dao.delete(accountNum);
                    dao.insert(entityAccountNum);
                } else {
                    dao.insert(entityAccountNum);
                }
            }else{
                dao.insert(entityAccountNum);
            }
        } catch (Exception e) {
            MLog.e("SaveAccountNum","saveAccount" + e.toString());
        }
    }

    /**
     * 按照账号查询
     */
    public List<EntityAccountNum> queryByAccountNum(String accountNum){
        // Stays null if the query throws, so callers get null on failure rather than an empty
        // list.
        List<EntityAccountNum> resultList = null;
        try {
            resultList = dao.queryBuilder()
                    .where(EntityAccountNumDao.Properties.AccountNum.eq(accountNum))
                    .orderDesc(EntityAccountNumDao.Properties.GreendaoId)
                    .build()
                    .list();
        } catch (Exception e) {
            MLog.e("SaveAccountNum","queryAccountList" + e.toString());

        }
        return resultList;
    }

    /**
     * 多个账户情况下，按照类型查询
     */
    public List<EntityAccountNum> queryByType(int type){
        // Returned unchanged, and so empty, if the query throws.
        List<EntityAccountNum> resultList = new ArrayList<>();
        try {
             resultList = dao.queryBuilder()
                    .where(EntityAccountNumDao.Properties.Type.eq(type))
                    .build()
                    .list();
            // The query sets no order, so this only reverses whatever order the table returned.
            Collections.reverse(resultList);
        } catch (Exception e) {
            MLog.e("SaveAccountNum","queryAccountList" + e.toString());

        }
        return resultList;
    }

    /**
     * 删除一条数据
     */
    public void deleteAccount(EntityAccountNum entityAccountNum){
        try {
            List<EntityAccountNum>list = queryByAccountNum(entityAccountNum.accountNum);
            if(!ListUtils.isEmpty(list)) {
                for (EntityAccountNum accountNum : list) {
                    // Every row matching both type and number is deleted, not only the first.
                    if (entityAccountNum.type == accountNum.type && TextUtils.equals(accountNum.accountNum, entityAccountNum.accountNum)) {
                        dao.delete(accountNum);
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("SaveAccountNum","delete" + e.toString());

        }
    }

    /**
     * 删除所有数据
     */
    public void deleteAll(){
        // No try/catch here, unlike the other methods, so DAO failures reach the caller.
        dao.deleteAll();
    }

}
