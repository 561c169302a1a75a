/*
 * Caches EntityQuestionCity rows in a greenDAO table. saveQuestionList replaces the contents, and
 * two readers return them sorted by name or filtered by a pinyin keyword. The static dao is
 * created once in getInstance, and all database errors are logged, not thrown.
 */
package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityQuestionCityDao;

import java.util.List;

/**
 * 数据库缓存问题使用城市
 */
public class QuestionCityCache {

    private static volatile QuestionCityCache instance;
    private static EntityQuestionCityDao dao;

    public static QuestionCityCache getInstance() {
        if (instance == null) {
            synchronized (QuestionCityCache.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityQuestionCityDao();
                    instance = new QuestionCityCache();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes old rows, then inserts each new city separately. A null mList throws after the
     * delete and leaves the table empty.
     */
    public void saveQuestionList(List<EntityQuestionCity> mList) {
        try {
            List<EntityQuestionCity> list = dao.queryBuilder().build().list();
            if (!ListUtils.isEmpty(list)) {
                dao.deleteAll();
            }
            EntityQuestionCity tempInfo;
            for (int i = 0; i < mList.size(); i++) {
                tempInfo = mList.get(i);
                dao.insert(tempInfo);
            }
        } catch (Exception e) {
            MLog.e("saveQuestionList", "saveQuestionList" + e.toString());
        }
    }

    /**
     * Sorted ascending on the name column; null on error.
     */
    public List<EntityQuestionCity> queryQuestionList() {
        List<EntityQuestionCity> list = null;
        try {
            list = dao.queryBuilder().orderAsc(EntityQuestionCityDao.Properties.name).build().list();
        } catch (Exception e) {
            MLog.e("queryQuestionList", "queryQuestionList" + e.toString());
        }
        return list;
    }

    /**
     * Substring match: the keyword is wrapped as %keyword%, so "bei" matches any pinyin containing
     * it. A % or _ inside keyword acts as a LIKE wildcard, and a null keyword becomes the text
     * null.
     */
    public List<EntityQuestionCity> queryQuestionListByKeyword(String keyword) {
        List<EntityQuestionCity> list = null;
        try {
            list = dao.queryBuilder().where(EntityQuestionCityDao.Properties.pinyin.like("%" + keyword + "%"))
                    .build().list();
        } catch (Exception e) {
            MLog.e("saveEnterprise", "queryEnterpriseList" + e.toString());
        }
        return list;
    }

    public void clear() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            MLog.e("deleteAll", "deleteAll" + e.toString());
        }
    }
}
