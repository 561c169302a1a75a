/*
 * Opens the app's greenDAO database file once through a lazily created shared instance, and makes
 * sessions on it. The nested helper opens the file and, when the schema version changes, passes a
 * fixed list of DAO classes to MigrationHelper.
 */
package com.fenmemex.service.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    public SQLiteDatabase database;

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile DatabaseManager instance = null;

    public DatabaseManager(Context app) {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(app, "green.db");
        // Opening for writing is the point where Android's open helper creates or upgrades the
        // schema, so onUpgrade can run here.
        database = helper.getWritableDatabase();
    }

    /**
     * Only the first successful call's Context is used; later arguments are ignored.
     */
    public static DatabaseManager getInstance(Context app) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(app);
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new DaoMaster and session over the same open database, and clears their
     * identity scopes before returning.
     */
    public DaoSession newSession() {
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        daoSession.clearAllIdentityScopes();
        return daoSession;
    }

    private class UpgradeOpenHelper extends DaoMaster.OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only these listed DAO classes are passed to the migration.
            MigrationHelper.migrate(db
                    , EntityUserLoginAccountDao.class
                    , EntityAccountNumDao.class
                    , EntityActivityDateAndIdDao.class

                    , EntityUserInfoDao.class
                    , EntityEnterpriseBindInfoDao.class
                    , EntityEnterpriseDao.class

                    , EntityXChatInfoDao.class
                    , DtoRYTokenDao.class
                    , EntityVersionDao.class

                    , EntityMessageCountDao.class
                    , EntityStartImageDao.class
                    , EntityOpenIdInfoDao.class

                    , EntityGiveStarCountDao.class
                    , EntityDomainListDao.class
                    , EntityDomainDao.class
                    , EntityDomainTypesDao.class);
        }
    }

}
