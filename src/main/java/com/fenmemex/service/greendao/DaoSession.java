/*
 * Builds one greenDAO session over a Database and hands out the entity DAOs it owns. The
 * constructor takes a shared map of per-DAO configurations and gives each DAO its own clone of its
 * entry, with an identity scope of the requested type. It then builds each DAO from that clone and
 * this session, and registers each DAO under its entity class so the inherited generic session
 * methods can route an entity to its DAO. Config and DAO fields pair one-to-one, are final, and
 * are set only in the constructor. clearAllIdentityScopes empties every config's cache of loaded
 * entity instances.
 */
package com.fenmemex.service.greendao;

import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.entity.EntityAccountNum;
import com.fenmemex.service.entity.EntityActivityDateAndId;
import com.fenmemex.service.entity.EntityChatDBRead;
import com.fenmemex.service.entity.EntityDomain;
import com.fenmemex.service.entity.EntityDomainList;
import com.fenmemex.service.entity.EntityDomainTypes;
import com.fenmemex.service.entity.EntityEmployeeApplyCompany;
import com.fenmemex.service.entity.EntityEnterprise;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityOpenIdInfo;
import com.fenmemex.service.entity.EntityStartImage;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.entity.EntityWeChatUserInfo;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.entity.chat.EntityChatMenu;
import com.fenmemex.service.entity.chat.EntityChatMenuSon;
import com.fenmemex.service.entity.chat.EntityMetaData;
import com.fenmemex.service.entity.login.EntityLoginInfo;
import com.fenmemex.service.entity.new_agency.EntityImportantTip;
import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.entity.um.EntityRegisterUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extending AbstractDaoSession lets callers use the session's generic insert, update, delete, load
 * and query methods; these find the right DAO through the entity-class map that registerDao fills,
 * so an entity class that is never registered cannot go through them.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configuration for each DAO. Each one is a clone of the constructor's map entry,
     * so initIdentityScope and clearIdentityScope act on this session's copy and leave the shared
     * entry alone.
     */
    private final DaoConfig dtoRYTokenDaoConfig;
    private final DaoConfig entityPaymentUnitDaoConfig;
    private final DaoConfig entityImportantTipDaoConfig;
    private final DaoConfig recruitSwitchItemBeanDaoConfig;
    private final DaoConfig entityVersionDaoConfig;
    private final DaoConfig entityDomainTypesDaoConfig;
    private final DaoConfig entityUserInfoDaoConfig;
    private final DaoConfig entityMetaDataDaoConfig;
    private final DaoConfig entityChatMenuSonDaoConfig;
    private final DaoConfig entityChatMenuDaoConfig;
    private final DaoConfig entityOpenIdInfoDaoConfig;
    private final DaoConfig entityXChatInfoDaoConfig;
    private final DaoConfig entityEnterpriseDaoConfig;
    private final DaoConfig entityDomainListDaoConfig;
    private final DaoConfig entityUserLoginAccountDaoConfig;
    private final DaoConfig entityEmployeeRelationDaoConfig;
    private final DaoConfig entityAccountNumDaoConfig;
    private final DaoConfig entityTmAuthInfoDaoConfig;
    private final DaoConfig entityActivityDateAndIdDaoConfig;
    private final DaoConfig entityQuestionCityDaoConfig;
    private final DaoConfig entityRegisterUserDaoConfig;
    private final DaoConfig entityEnterpriseBindInfoDaoConfig;
    private final DaoConfig entityStartImageDaoConfig;
    private final DaoConfig entityEmployeeApplyCompanyDaoConfig;
    private final DaoConfig entityDomainDaoConfig;
    private final DaoConfig entityChatDBReadDaoConfig;
    private final DaoConfig entityGiveStarCountDaoConfig;
    private final DaoConfig entityWithDrawBankDaoConfig;
    private final DaoConfig entityWeChatUserInfoDaoConfig;
    private final DaoConfig entityMessageCountDaoConfig;
    private final DaoConfig entityLoginInfoDaoConfig;

    /**
     * One DAO per entity, each built from the matching config field above and this session.
     * Because the fields are final and assigned with new, none is null once the constructor
     * returns.
     */
    private final DtoRYTokenDao dtoRYTokenDao;
    private final EntityPaymentUnitDao entityPaymentUnitDao;
    private final EntityImportantTipDao entityImportantTipDao;
    private final RecruitSwitchItemBeanDao recruitSwitchItemBeanDao;
    private final EntityVersionDao entityVersionDao;
    private final EntityDomainTypesDao entityDomainTypesDao;
    private final EntityUserInfoDao entityUserInfoDao;
    private final EntityMetaDataDao entityMetaDataDao;
    private final EntityChatMenuSonDao entityChatMenuSonDao;
    private final EntityChatMenuDao entityChatMenuDao;
    private final EntityOpenIdInfoDao entityOpenIdInfoDao;
    private final EntityXChatInfoDao entityXChatInfoDao;
    private final EntityEnterpriseDao entityEnterpriseDao;
    private final EntityDomainListDao entityDomainListDao;
    private final EntityUserLoginAccountDao entityUserLoginAccountDao;
    private final EntityEmployeeRelationDao entityEmployeeRelationDao;
    private final EntityAccountNumDao entityAccountNumDao;
    private final EntityTmAuthInfoDao entityTmAuthInfoDao;
    private final EntityActivityDateAndIdDao entityActivityDateAndIdDao;
    private final EntityQuestionCityDao entityQuestionCityDao;
    private final EntityRegisterUserDao entityRegisterUserDao;
    private final EntityEnterpriseBindInfoDao entityEnterpriseBindInfoDao;
    private final EntityStartImageDao entityStartImageDao;
    private final EntityEmployeeApplyCompanyDao entityEmployeeApplyCompanyDao;
    private final EntityDomainDao entityDomainDao;
    private final EntityChatDBReadDao entityChatDBReadDao;
    private final EntityGiveStarCountDao entityGiveStarCountDao;
    private final EntityWithDrawBankDao entityWithDrawBankDao;
    private final EntityWeChatUserInfoDao entityWeChatUserInfoDao;
    private final EntityMessageCountDao entityMessageCountDao;
    private final EntityLoginInfoDao entityLoginInfoDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the 31 DAO classes looked up
     * below. A missing entry makes get return null, the clone call then throws
     * NullPointerException, and no session is created. type sets the kind of identity scope every
     * cloned config receives.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Hands the database to the superclass; the DAOs and the generic session methods all work
        // on this same database.
        super(db);

        // Working on a clone keeps this session's identity scope separate. Initializing the map
        // entry itself would let every session built from the same map share one scope, and so one
        // cache of entity instances.
        dtoRYTokenDaoConfig = daoConfigMap.get(DtoRYTokenDao.class).clone();
        // With a session-type scope, loading the same row twice through this DAO gives back the
        // same object until the scope is cleared. With no scope, each load builds a new object.
        dtoRYTokenDaoConfig.initIdentityScope(type);

        entityPaymentUnitDaoConfig = daoConfigMap.get(EntityPaymentUnitDao.class).clone();
        entityPaymentUnitDaoConfig.initIdentityScope(type);

        entityImportantTipDaoConfig = daoConfigMap.get(EntityImportantTipDao.class).clone();
        entityImportantTipDaoConfig.initIdentityScope(type);

        recruitSwitchItemBeanDaoConfig = daoConfigMap.get(RecruitSwitchItemBeanDao.class).clone();
        recruitSwitchItemBeanDaoConfig.initIdentityScope(type);

        entityVersionDaoConfig = daoConfigMap.get(EntityVersionDao.class).clone();
        entityVersionDaoConfig.initIdentityScope(type);

        entityDomainTypesDaoConfig = daoConfigMap.get(EntityDomainTypesDao.class).clone();
        entityDomainTypesDaoConfig.initIdentityScope(type);

        entityUserInfoDaoConfig = daoConfigMap.get(EntityUserInfoDao.class).clone();
        entityUserInfoDaoConfig.initIdentityScope(type);

        entityMetaDataDaoConfig = daoConfigMap.get(EntityMetaDataDao.class).clone();
        entityMetaDataDaoConfig.initIdentityScope(type);

        entityChatMenuSonDaoConfig = daoConfigMap.get(EntityChatMenuSonDao.class).clone();
        entityChatMenuSonDaoConfig.initIdentityScope(type);

        entityChatMenuDaoConfig = daoConfigMap.get(EntityChatMenuDao.class).clone();
        entityChatMenuDaoConfig.initIdentityScope(type);

        entityOpenIdInfoDaoConfig = daoConfigMap.get(EntityOpenIdInfoDao.class).clone();
        entityOpenIdInfoDaoConfig.initIdentityScope(type);

        entityXChatInfoDaoConfig = daoConfigMap.get(EntityXChatInfoDao.class).clone();
        entityXChatInfoDaoConfig.initIdentityScope(type);

        entityEnterpriseDaoConfig = daoConfigMap.get(EntityEnterpriseDao.class).clone();
        entityEnterpriseDaoConfig.initIdentityScope(type);

        entityDomainListDaoConfig = daoConfigMap.get(EntityDomainListDao.class).clone();
        entityDomainListDaoConfig.initIdentityScope(type);

        entityUserLoginAccountDaoConfig = daoConfigMap.get(EntityUserLoginAccountDao.class).clone();
        entityUserLoginAccountDaoConfig.initIdentityScope(type);

        entityEmployeeRelationDaoConfig = daoConfigMap.get(EntityEmployeeRelationDao.class).clone();
        entityEmployeeRelationDaoConfig.initIdentityScope(type);

        entityAccountNumDaoConfig = daoConfigMap.get(EntityAccountNumDao.class).clone();
        entityAccountNumDaoConfig.initIdentityScope(type);

        entityTmAuthInfoDaoConfig = daoConfigMap.get(EntityTmAuthInfoDao.class).clone();
        entityTmAuthInfoDaoConfig.initIdentityScope(type);

        entityActivityDateAndIdDaoConfig = daoConfigMap.get(EntityActivityDateAndIdDao.class).clone();
        entityActivityDateAndIdDaoConfig.initIdentityScope(type);

        entityQuestionCityDaoConfig = daoConfigMap.get(EntityQuestionCityDao.class).clone();
        entityQuestionCityDaoConfig.initIdentityScope(type);

        entityRegisterUserDaoConfig = daoConfigMap.get(EntityRegisterUserDao.class).clone();
        entityRegisterUserDaoConfig.initIdentityScope(type);

        entityEnterpriseBindInfoDaoConfig = daoConfigMap.get(EntityEnterpriseBindInfoDao.class).clone();
        entityEnterpriseBindInfoDaoConfig.initIdentityScope(type);

        entityStartImageDaoConfig = daoConfigMap.get(EntityStartImageDao.class).clone();
        entityStartImageDaoConfig.initIdentityScope(type);

        entityEmployeeApplyCompanyDaoConfig = daoConfigMap.get(EntityEmployeeApplyCompanyDao.class).clone();
        entityEmployeeApplyCompanyDaoConfig.initIdentityScope(type);

        entityDomainDaoConfig = daoConfigMap.get(EntityDomainDao.class).clone();
        entityDomainDaoConfig.initIdentityScope(type);

        entityChatDBReadDaoConfig = daoConfigMap.get(EntityChatDBReadDao.class).clone();
        entityChatDBReadDaoConfig.initIdentityScope(type);

        entityGiveStarCountDaoConfig = daoConfigMap.get(EntityGiveStarCountDao.class).clone();
        entityGiveStarCountDaoConfig.initIdentityScope(type);

        entityWithDrawBankDaoConfig = daoConfigMap.get(EntityWithDrawBankDao.class).clone();
        entityWithDrawBankDaoConfig.initIdentityScope(type);

        entityWeChatUserInfoDaoConfig = daoConfigMap.get(EntityWeChatUserInfoDao.class).clone();
        entityWeChatUserInfoDaoConfig.initIdentityScope(type);

        entityMessageCountDaoConfig = daoConfigMap.get(EntityMessageCountDao.class).clone();
        entityMessageCountDaoConfig.initIdentityScope(type);

        // Last clone-and-init pair. A new entity needs these two steps plus a config field, a DAO
        // field, a DAO construction and a registerDao call. Without them its DAO would run without
        // this session's scope, or be unreachable through the session's generic methods.
        entityLoginInfoDaoConfig = daoConfigMap.get(EntityLoginInfoDao.class).clone();
        entityLoginInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has been cloned and initialized, because each
        // constructor receives its config. Passing this binds each DAO to this session.
        dtoRYTokenDao = new DtoRYTokenDao(dtoRYTokenDaoConfig, this);
        entityPaymentUnitDao = new EntityPaymentUnitDao(entityPaymentUnitDaoConfig, this);
        entityImportantTipDao = new EntityImportantTipDao(entityImportantTipDaoConfig, this);
        recruitSwitchItemBeanDao = new RecruitSwitchItemBeanDao(recruitSwitchItemBeanDaoConfig, this);
        entityVersionDao = new EntityVersionDao(entityVersionDaoConfig, this);
        entityDomainTypesDao = new EntityDomainTypesDao(entityDomainTypesDaoConfig, this);
        entityUserInfoDao = new EntityUserInfoDao(entityUserInfoDaoConfig, this);
        entityMetaDataDao = new EntityMetaDataDao(entityMetaDataDaoConfig, this);
        entityChatMenuSonDao = new EntityChatMenuSonDao(entityChatMenuSonDaoConfig, this);
        entityChatMenuDao = new EntityChatMenuDao(entityChatMenuDaoConfig, this);
        entityOpenIdInfoDao = new EntityOpenIdInfoDao(entityOpenIdInfoDaoConfig, this);
        entityXChatInfoDao = new EntityXChatInfoDao(entityXChatInfoDaoConfig, this);
        entityEnterpriseDao = new EntityEnterpriseDao(entityEnterpriseDaoConfig, this);
        entityDomainListDao = new EntityDomainListDao(entityDomainListDaoConfig, this);
        entityUserLoginAccountDao = new EntityUserLoginAccountDao(entityUserLoginAccountDaoConfig, this);
        entityEmployeeRelationDao = new EntityEmployeeRelationDao(entityEmployeeRelationDaoConfig, this);
        entityAccountNumDao = new EntityAccountNumDao(entityAccountNumDaoConfig, this);
        entityTmAuthInfoDao = new EntityTmAuthInfoDao(entityTmAuthInfoDaoConfig, this);
        entityActivityDateAndIdDao = new EntityActivityDateAndIdDao(entityActivityDateAndIdDaoConfig, this);
        entityQuestionCityDao = new EntityQuestionCityDao(entityQuestionCityDaoConfig, this);
        entityRegisterUserDao = new EntityRegisterUserDao(entityRegisterUserDaoConfig, this);
        entityEnterpriseBindInfoDao = new EntityEnterpriseBindInfoDao(entityEnterpriseBindInfoDaoConfig, this);
        entityStartImageDao = new EntityStartImageDao(entityStartImageDaoConfig, this);
        entityEmployeeApplyCompanyDao = new EntityEmployeeApplyCompanyDao(entityEmployeeApplyCompanyDaoConfig, this);
        entityDomainDao = new EntityDomainDao(entityDomainDaoConfig, this);
        entityChatDBReadDao = new EntityChatDBReadDao(entityChatDBReadDaoConfig, this);
        entityGiveStarCountDao = new EntityGiveStarCountDao(entityGiveStarCountDaoConfig, this);
        entityWithDrawBankDao = new EntityWithDrawBankDao(entityWithDrawBankDaoConfig, this);
        entityWeChatUserInfoDao = new EntityWeChatUserInfoDao(entityWeChatUserInfoDaoConfig, this);
        entityMessageCountDao = new EntityMessageCountDao(entityMessageCountDaoConfig, this);
        entityLoginInfoDao = new EntityLoginInfoDao(entityLoginInfoDaoConfig, this);

        // Registration keys the map by entity class, not DAO class. Each entity class here appears
        // exactly once, so each one resolves to the single DAO built above.
        registerDao(DtoRYToken.class, dtoRYTokenDao);
        registerDao(EntityPaymentUnit.class, entityPaymentUnitDao);
        registerDao(EntityImportantTip.class, entityImportantTipDao);
        registerDao(RecruitSwitchItemBean.class, recruitSwitchItemBeanDao);
        registerDao(EntityVersion.class, entityVersionDao);
        registerDao(EntityDomainTypes.class, entityDomainTypesDao);
        registerDao(EntityUserInfo.class, entityUserInfoDao);
        registerDao(EntityMetaData.class, entityMetaDataDao);
        registerDao(EntityChatMenuSon.class, entityChatMenuSonDao);
        registerDao(EntityChatMenu.class, entityChatMenuDao);
        registerDao(EntityOpenIdInfo.class, entityOpenIdInfoDao);
        registerDao(EntityXChatInfo.class, entityXChatInfoDao);
        registerDao(EntityEnterprise.class, entityEnterpriseDao);
        registerDao(EntityDomainList.class, entityDomainListDao);
        registerDao(EntityUserLoginAccount.class, entityUserLoginAccountDao);
        registerDao(EntityEmployeeRelation.class, entityEmployeeRelationDao);
        registerDao(EntityAccountNum.class, entityAccountNumDao);
        registerDao(EntityTmAuthInfo.class, entityTmAuthInfoDao);
        registerDao(EntityActivityDateAndId.class, entityActivityDateAndIdDao);
        registerDao(EntityQuestionCity.class, entityQuestionCityDao);
        registerDao(EntityRegisterUser.class, entityRegisterUserDao);
        registerDao(EntityEnterpriseBindInfo.class, entityEnterpriseBindInfoDao);
        registerDao(EntityStartImage.class, entityStartImageDao);
        registerDao(EntityEmployeeApplyCompany.class, entityEmployeeApplyCompanyDao);
        registerDao(EntityDomain.class, entityDomainDao);
        registerDao(EntityChatDBRead.class, entityChatDBReadDao);
        registerDao(EntityGiveStarCount.class, entityGiveStarCountDao);
        registerDao(EntityWithDrawBank.class, entityWithDrawBankDao);
        registerDao(EntityWeChatUserInfo.class, entityWeChatUserInfoDao);
        registerDao(EntityMessageCount.class, entityMessageCountDao);
        // Last registration. Any DAO that is built but left out here would still work through its
        // getter, but not through the session's generic methods.
        registerDao(EntityLoginInfo.class, entityLoginInfoDao);
    }

    /**
     * Drops the remembered entity instances in all 31 configs, so later loads read fresh objects
     * from the database instead of returning instances kept from earlier loads. Stored rows are
     * not touched. A config with no identity scope has nothing to clear, so the call does nothing
     * for it. DatabaseManager.newSession calls this right after creating a session.
     */
    public void clearAllIdentityScopes() {

        // Each config has its own scope, so the order of these calls has no effect on the result.
        dtoRYTokenDaoConfig.clearIdentityScope();
        entityPaymentUnitDaoConfig.clearIdentityScope();
        entityImportantTipDaoConfig.clearIdentityScope();
        recruitSwitchItemBeanDaoConfig.clearIdentityScope();
        entityVersionDaoConfig.clearIdentityScope();
        entityDomainTypesDaoConfig.clearIdentityScope();
        entityUserInfoDaoConfig.clearIdentityScope();
        entityMetaDataDaoConfig.clearIdentityScope();
        entityChatMenuSonDaoConfig.clearIdentityScope();
        entityChatMenuDaoConfig.clearIdentityScope();
        entityOpenIdInfoDaoConfig.clearIdentityScope();
        entityXChatInfoDaoConfig.clearIdentityScope();
        entityEnterpriseDaoConfig.clearIdentityScope();
        entityDomainListDaoConfig.clearIdentityScope();
        entityUserLoginAccountDaoConfig.clearIdentityScope();
        entityEmployeeRelationDaoConfig.clearIdentityScope();
        entityAccountNumDaoConfig.clearIdentityScope();
        entityTmAuthInfoDaoConfig.clearIdentityScope();
        entityActivityDateAndIdDaoConfig.clearIdentityScope();
        entityQuestionCityDaoConfig.clearIdentityScope();
        entityRegisterUserDaoConfig.clearIdentityScope();
        entityEnterpriseBindInfoDaoConfig.clearIdentityScope();
        entityStartImageDaoConfig.clearIdentityScope();
        entityEmployeeApplyCompanyDaoConfig.clearIdentityScope();
        entityDomainDaoConfig.clearIdentityScope();
        entityChatDBReadDaoConfig.clearIdentityScope();
        entityGiveStarCountDaoConfig.clearIdentityScope();
        entityWithDrawBankDaoConfig.clearIdentityScope();
        entityWeChatUserInfoDaoConfig.clearIdentityScope();
        entityMessageCountDaoConfig.clearIdentityScope();
        entityLoginInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor. Repeated calls give the same
     * instance, whose cache is this session's identity scope.
     */
    public DtoRYTokenDao getDtoRYTokenDao() {
        return dtoRYTokenDao;
    }

    public EntityPaymentUnitDao getEntityPaymentUnitDao() {
        return entityPaymentUnitDao;
    }

    public EntityImportantTipDao getEntityImportantTipDao() {
        return entityImportantTipDao;
    }

    public RecruitSwitchItemBeanDao getRecruitSwitchItemBeanDao() {
        return recruitSwitchItemBeanDao;
    }

    public EntityVersionDao getEntityVersionDao() {
        return entityVersionDao;
    }

    public EntityDomainTypesDao getEntityDomainTypesDao() {
        return entityDomainTypesDao;
    }

    public EntityUserInfoDao getEntityUserInfoDao() {
        return entityUserInfoDao;
    }

    public EntityMetaDataDao getEntityMetaDataDao() {
        return entityMetaDataDao;
    }

    public EntityChatMenuSonDao getEntityChatMenuSonDao() {
        return entityChatMenuSonDao;
    }

    public EntityChatMenuDao getEntityChatMenuDao() {
        return entityChatMenuDao;
    }

    public EntityOpenIdInfoDao getEntityOpenIdInfoDao() {
        return entityOpenIdInfoDao;
    }

    public EntityXChatInfoDao getEntityXChatInfoDao() {
        return entityXChatInfoDao;
    }

    public EntityEnterpriseDao getEntityEnterpriseDao() {
        return entityEnterpriseDao;
    }

    public EntityDomainListDao getEntityDomainListDao() {
        return entityDomainListDao;
    }

    public EntityUserLoginAccountDao getEntityUserLoginAccountDao() {
        return entityUserLoginAccountDao;
    }

    public EntityEmployeeRelationDao getEntityEmployeeRelationDao() {
        return entityEmployeeRelationDao;
    }

    public EntityAccountNumDao getEntityAccountNumDao() {
        return entityAccountNumDao;
    }

    public EntityTmAuthInfoDao getEntityTmAuthInfoDao() {
        return entityTmAuthInfoDao;
    }

    public EntityActivityDateAndIdDao getEntityActivityDateAndIdDao() {
        return entityActivityDateAndIdDao;
    }

    public EntityQuestionCityDao getEntityQuestionCityDao() {
        return entityQuestionCityDao;
    }

    public EntityRegisterUserDao getEntityRegisterUserDao() {
        return entityRegisterUserDao;
    }

    public EntityEnterpriseBindInfoDao getEntityEnterpriseBindInfoDao() {
        return entityEnterpriseBindInfoDao;
    }

    public EntityStartImageDao getEntityStartImageDao() {
        return entityStartImageDao;
    }

    public EntityEmployeeApplyCompanyDao getEntityEmployeeApplyCompanyDao() {
        return entityEmployeeApplyCompanyDao;
    }

    public EntityDomainDao getEntityDomainDao() {
        return entityDomainDao;
    }

    public EntityGiveStarCountDao getEntityGiveStarCountDao() {
        return entityGiveStarCountDao;
    }

    public EntityWithDrawBankDao getEntityWithDrawBankDao() {
        return entityWithDrawBankDao;
    }

    public EntityWeChatUserInfoDao getEntityWeChatUserInfoDao() {
        return entityWeChatUserInfoDao;
    }

    public EntityMessageCountDao getEntityMessageCountDao() {
        return entityMessageCountDao;
    }

    /**
     * Like the other getters, returns the constructor's instance, which is never null after
     * construction.
     */
    public EntityLoginInfoDao getEntityLoginInfoDao() {
        return entityLoginInfoDao;
    }
}
