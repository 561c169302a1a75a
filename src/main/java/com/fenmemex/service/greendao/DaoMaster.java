/*
 * Builds and tears down the whole greenDAO schema and hands out sessions over it. createAllTables
 * and dropAllTables run each DAO's static table statement in a fixed order. OpenHelper calls
 * createAllTables when Android creates a new database file. The DaoMaster constructors register
 * every DAO class, so newSession can give each session a configuration per table over the same
 * database. The create, drop and register lists must name the same DAO classes; a DAO added to
 * only one of them leaves its table missing, undropped or unreachable from sessions.
 */
package com.fenmemex.service.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 32): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the superclass. Android's SQLiteOpenHelper compares it
     * with the version stored in the database file to choose between onCreate and onUpgrade, so it
     * has to be raised whenever a table definition changes.
     */
    public static final int SCHEMA_VERSION = 32;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement becomes CREATE TABLE IF NOT EXISTS, so on a
        // database that already holds some tables only the missing ones are added. With false, an
        // existing table makes its statement throw, and the tables after it are not created.
        DtoRYTokenDao.createTable(db, ifNotExists);
        EntityPaymentUnitDao.createTable(db, ifNotExists);
        EntityImportantTipDao.createTable(db, ifNotExists);
        RecruitSwitchItemBeanDao.createTable(db, ifNotExists);
        EntityVersionDao.createTable(db, ifNotExists);
        EntityDomainTypesDao.createTable(db, ifNotExists);
        EntityUserInfoDao.createTable(db, ifNotExists);
        EntityMetaDataDao.createTable(db, ifNotExists);
        EntityChatMenuSonDao.createTable(db, ifNotExists);
        EntityChatMenuDao.createTable(db, ifNotExists);
        EntityOpenIdInfoDao.createTable(db, ifNotExists);
        EntityXChatInfoDao.createTable(db, ifNotExists);
        EntityEnterpriseDao.createTable(db, ifNotExists);
        EntityDomainListDao.createTable(db, ifNotExists);
        EntityUserLoginAccountDao.createTable(db, ifNotExists);
        EntityEmployeeRelationDao.createTable(db, ifNotExists);
        EntityAccountNumDao.createTable(db, ifNotExists);
        EntityTmAuthInfoDao.createTable(db, ifNotExists);
        EntityActivityDateAndIdDao.createTable(db, ifNotExists);
        EntityQuestionCityDao.createTable(db, ifNotExists);
        EntityRegisterUserDao.createTable(db, ifNotExists);
        EntityEnterpriseBindInfoDao.createTable(db, ifNotExists);
        EntityStartImageDao.createTable(db, ifNotExists);
        EntityEmployeeApplyCompanyDao.createTable(db, ifNotExists);
        EntityDomainDao.createTable(db, ifNotExists);
        EntityChatDBReadDao.createTable(db, ifNotExists);
        EntityGiveStarCountDao.createTable(db, ifNotExists);
        EntityWithDrawBankDao.createTable(db, ifNotExists);
        EntityWeChatUserInfoDao.createTable(db, ifNotExists);
        EntityMessageCountDao.createTable(db, ifNotExists);
        EntityLoginInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables. With ifExists false, an absent table makes its drop throw and
        // stops the remaining drops, so pass true when the database may be only partly built.
        DtoRYTokenDao.dropTable(db, ifExists);
        EntityPaymentUnitDao.dropTable(db, ifExists);
        EntityImportantTipDao.dropTable(db, ifExists);
        RecruitSwitchItemBeanDao.dropTable(db, ifExists);
        EntityVersionDao.dropTable(db, ifExists);
        EntityDomainTypesDao.dropTable(db, ifExists);
        EntityUserInfoDao.dropTable(db, ifExists);
        EntityMetaDataDao.dropTable(db, ifExists);
        EntityChatMenuSonDao.dropTable(db, ifExists);
        EntityChatMenuDao.dropTable(db, ifExists);
        EntityOpenIdInfoDao.dropTable(db, ifExists);
        EntityXChatInfoDao.dropTable(db, ifExists);
        EntityEnterpriseDao.dropTable(db, ifExists);
        EntityDomainListDao.dropTable(db, ifExists);
        EntityUserLoginAccountDao.dropTable(db, ifExists);
        EntityEmployeeRelationDao.dropTable(db, ifExists);
        EntityAccountNumDao.dropTable(db, ifExists);
        EntityTmAuthInfoDao.dropTable(db, ifExists);
        EntityActivityDateAndIdDao.dropTable(db, ifExists);
        EntityQuestionCityDao.dropTable(db, ifExists);
        EntityRegisterUserDao.dropTable(db, ifExists);
        EntityEnterpriseBindInfoDao.dropTable(db, ifExists);
        EntityStartImageDao.dropTable(db, ifExists);
        EntityEmployeeApplyCompanyDao.dropTable(db, ifExists);
        EntityDomainDao.dropTable(db, ifExists);
        EntityChatDBReadDao.dropTable(db, ifExists);
        EntityGiveStarCountDao.dropTable(db, ifExists);
        EntityWithDrawBankDao.dropTable(db, ifExists);
        EntityWeChatUserInfoDao.dropTable(db, ifExists);
        EntityMessageCountDao.dropTable(db, ifExists);
        EntityLoginInfoDao.dropTable(db, ifExists);
    }
    
    /** Opens the database and creates all tables when it is first created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * The class is abstract, so callers must subclass it to open a database. The name is the
         * database file name handed to Android, and SCHEMA_VERSION fixes the version the helper
         * opens against.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a newly created database file.
            createAllTables(db, false);
        }
    }
    
    /** Creates a master for an existing SQLite database. */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android handle in greenDAO's StandardDatabase so both constructors share one
        // registration path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig from the DAO class and stores it in daoConfigMap.
        // newSession passes that map on, so a DAO left out here has no configuration in any
        // session.
        registerDaoClass(DtoRYTokenDao.class);
        registerDaoClass(EntityPaymentUnitDao.class);
        registerDaoClass(EntityImportantTipDao.class);
        registerDaoClass(RecruitSwitchItemBeanDao.class);
        registerDaoClass(EntityVersionDao.class);
        registerDaoClass(EntityDomainTypesDao.class);
        registerDaoClass(EntityUserInfoDao.class);
        registerDaoClass(EntityMetaDataDao.class);
        registerDaoClass(EntityChatMenuSonDao.class);
        registerDaoClass(EntityChatMenuDao.class);
        registerDaoClass(EntityOpenIdInfoDao.class);
        registerDaoClass(EntityXChatInfoDao.class);
        registerDaoClass(EntityEnterpriseDao.class);
        registerDaoClass(EntityDomainListDao.class);
        registerDaoClass(EntityUserLoginAccountDao.class);
        registerDaoClass(EntityEmployeeRelationDao.class);
        registerDaoClass(EntityAccountNumDao.class);
        registerDaoClass(EntityTmAuthInfoDao.class);
        registerDaoClass(EntityActivityDateAndIdDao.class);
        registerDaoClass(EntityQuestionCityDao.class);
        registerDaoClass(EntityRegisterUserDao.class);
        registerDaoClass(EntityEnterpriseBindInfoDao.class);
        registerDaoClass(EntityStartImageDao.class);
        registerDaoClass(EntityEmployeeApplyCompanyDao.class);
        registerDaoClass(EntityDomainDao.class);
        registerDaoClass(EntityChatDBReadDao.class);
        registerDaoClass(EntityGiveStarCountDao.class);
        registerDaoClass(EntityWithDrawBankDao.class);
        registerDaoClass(EntityWeChatUserInfoDao.class);
        registerDaoClass(EntityMessageCountDao.class);
        registerDaoClass(EntityLoginInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one entity object per loaded row for the lifetime of the returned
        // session, so loading the same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a
        // fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
