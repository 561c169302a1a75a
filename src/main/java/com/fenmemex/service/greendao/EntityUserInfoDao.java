/*
 * Maps EntityUserInfo objects to and from rows of the ENTITY_USER_INFO SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, and Properties gives each
 * of the 47 columns an ordinal. The other methods all depend on that ordinal order: bindValues
 * writes field values into statement slots numbered ordinal plus one, and the readEntity overloads
 * read cursor columns at offset plus ordinal. The key is the nullable greendaoId held in _id; if
 * it is null on insert, SQLite assigns the rowid and updateKeyAfterInsert copies it back onto the
 * entity. Adding or reordering a field means changing the DDL, Properties, both bindValues
 * overloads and both readEntity overloads together.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_USER_INFO".
*/
public class EntityUserInfoDao extends AbstractDao<EntityUserInfo, Long> {

    /**
     * The same name is written out again as a literal in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "ENTITY_USER_INFO";

    /**
     * Properties of entity EntityUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name, in that order; greendaoId is the only one flagged as primary key. It maps to the
         * _id column and uses the boxed Long so that null can mean "not yet inserted".
         */
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * A primitive long cannot be null, so this column is declared NOT NULL and is always
         * bound, with no null check.
         */
        public final static Property userMemberId = new Property(1, long.class, "userMemberId", false, "USER_MEMBER_ID");
        public final static Property headPortrait01 = new Property(2, String.class, "headPortrait01", false, "HEAD_PORTRAIT01");
        public final static Property headPortrait02 = new Property(3, String.class, "headPortrait02", false, "HEAD_PORTRAIT02");
        public final static Property accountName = new Property(4, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property mobilePhone = new Property(5, String.class, "mobilePhone", false, "MOBILE_PHONE");
        /**
         * Booleans have no SQLite type of their own, so this and every other boolean property is
         * stored as INTEGER 1 or 0.
         */
        public final static Property mobileCheck = new Property(6, boolean.class, "mobileCheck", false, "MOBILE_CHECK");
        public final static Property mobileCheckDate = new Property(7, String.class, "mobileCheckDate", false, "MOBILE_CHECK_DATE");
        public final static Property email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property emailCheck = new Property(9, boolean.class, "emailCheck", false, "EMAIL_CHECK");
        public final static Property emailCheckDate = new Property(10, String.class, "emailCheckDate", false, "EMAIL_CHECK_DATE");
        /**
         * Int properties are bound with bindLong, which widens them, and read back with getInt;
         * none of them can hold null.
         */
        public final static Property socialConsultantId = new Property(11, int.class, "socialConsultantId", false, "SOCIAL_CONSULTANT_ID");
        public final static Property isLock = new Property(12, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property isMajor = new Property(13, boolean.class, "isMajor", false, "IS_MAJOR");
        public final static Property isAgreeProtocol = new Property(14, boolean.class, "isAgreeProtocol", false, "IS_AGREE_PROTOCOL");
        public final static Property comment = new Property(15, String.class, "comment", false, "COMMENT");
        public final static Property isVirtual = new Property(16, boolean.class, "isVirtual", false, "IS_VIRTUAL");
        public final static Property projectId = new Property(17, int.class, "projectId", false, "PROJECT_ID");
        public final static Property roleId = new Property(18, int.class, "roleId", false, "ROLE_ID");
        public final static Property isContact = new Property(19, boolean.class, "isContact", false, "IS_CONTACT");
        public final static Property accountCategory = new Property(20, int.class, "accountCategory", false, "ACCOUNT_CATEGORY");
        public final static Property personalName = new Property(21, String.class, "personalName", false, "PERSONAL_NAME");
        public final static Property personalBirthday = new Property(22, String.class, "personalBirthday", false, "PERSONAL_BIRTHDAY");
        public final static Property personalIdCardNo = new Property(23, String.class, "personalIdCardNo", false, "PERSONAL_ID_CARD_NO");
        public final static Property personalSex = new Property(24, int.class, "personalSex", false, "PERSONAL_SEX");
        public final static Property residenceProvince = new Property(25, String.class, "residenceProvince", false, "RESIDENCE_PROVINCE");
        public final static Property residenceProvinceId = new Property(26, int.class, "residenceProvinceId", false, "RESIDENCE_PROVINCE_ID");
        public final static Property residenceCity = new Property(27, String.class, "residenceCity", false, "RESIDENCE_CITY");
        public final static Property residenceAddress = new Property(28, String.class, "residenceAddress", false, "RESIDENCE_ADDRESS");
        public final static Property residenceCityId = new Property(29, int.class, "residenceCityId", false, "RESIDENCE_CITY_ID");
        public final static Property residenceCountyId = new Property(30, int.class, "residenceCountyId", false, "RESIDENCE_COUNTY_ID");
        public final static Property residenceCounty = new Property(31, String.class, "residenceCounty", false, "RESIDENCE_COUNTY");
        public final static Property emergencyLinkman = new Property(32, String.class, "emergencyLinkman", false, "EMERGENCY_LINKMAN");
        public final static Property emergencyContactInfo = new Property(33, String.class, "emergencyContactInfo", false, "EMERGENCY_CONTACT_INFO");
        public final static Property lastAuthenticationId = new Property(34, int.class, "lastAuthenticationId", false, "LAST_AUTHENTICATION_ID");
        public final static Property ryManagerUserId = new Property(35, String.class, "ryManagerUserId", false, "RY_MANAGER_USER_ID");
        public final static Property ryMsgToken = new Property(36, String.class, "ryMsgToken", false, "RY_MSG_TOKEN");
        public final static Property defaultProvinceId = new Property(37, int.class, "defaultProvinceId", false, "DEFAULT_PROVINCE_ID");
        public final static Property defaultProvinceName = new Property(38, String.class, "defaultProvinceName", false, "DEFAULT_PROVINCE_NAME");
        public final static Property defaultCityId = new Property(39, int.class, "defaultCityId", false, "DEFAULT_CITY_ID");
        public final static Property defaultCityName = new Property(40, String.class, "defaultCityName", false, "DEFAULT_CITY_NAME");
        public final static Property defaultThirdCityId = new Property(41, int.class, "defaultThirdCityId", false, "DEFAULT_THIRD_CITY_ID");
        public final static Property defaultThirdCityName = new Property(42, String.class, "defaultThirdCityName", false, "DEFAULT_THIRD_CITY_NAME");
        public final static Property isBusiness = new Property(43, boolean.class, "isBusiness", false, "IS_BUSINESS");
        public final static Property newImToken = new Property(44, String.class, "newImToken", false, "NEW_IM_TOKEN");
        public final static Property isDefultPwd = new Property(45, boolean.class, "isDefultPwd", false, "IS_DEFULT_PWD");
        /**
         * Ordinal 46 is the last, giving 47 columns, so the highest bind index is 47 and the
         * highest cursor column is offset plus 46.
         */
        public final static Property createDate = new Property(46, String.class, "createDate", false, "CREATE_DATE");
    }


    /**
     * The config and session go straight to AbstractDao, which supplies the prepared statements
     * and the identity handling that the overrides below fill in.
     */
    public EntityUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so a repeat
        // call does nothing; with false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, because the bind indexes and
        // cursor offsets below rely on position and not on column names. Declaring _id as INTEGER
        // PRIMARY KEY makes it the rowid, so SQLite generates a value whenever NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"USER_MEMBER_ID\" INTEGER NOT NULL ," + // 1: userMemberId
                "\"HEAD_PORTRAIT01\" TEXT," + // 2: headPortrait01
                "\"HEAD_PORTRAIT02\" TEXT," + // 3: headPortrait02
                "\"ACCOUNT_NAME\" TEXT," + // 4: accountName
                "\"MOBILE_PHONE\" TEXT," + // 5: mobilePhone
                "\"MOBILE_CHECK\" INTEGER NOT NULL ," + // 6: mobileCheck
                "\"MOBILE_CHECK_DATE\" TEXT," + // 7: mobileCheckDate
                "\"EMAIL\" TEXT," + // 8: email
                "\"EMAIL_CHECK\" INTEGER NOT NULL ," + // 9: emailCheck
                "\"EMAIL_CHECK_DATE\" TEXT," + // 10: emailCheckDate
                "\"SOCIAL_CONSULTANT_ID\" INTEGER NOT NULL ," + // 11: socialConsultantId
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 12: isLock
                "\"IS_MAJOR\" INTEGER NOT NULL ," + // 13: isMajor
                "\"IS_AGREE_PROTOCOL\" INTEGER NOT NULL ," + // 14: isAgreeProtocol
                "\"COMMENT\" TEXT," + // 15: comment
                "\"IS_VIRTUAL\" INTEGER NOT NULL ," + // 16: isVirtual
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 17: projectId
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 18: roleId
                "\"IS_CONTACT\" INTEGER NOT NULL ," + // 19: isContact
                "\"ACCOUNT_CATEGORY\" INTEGER NOT NULL ," + // 20: accountCategory
                "\"PERSONAL_NAME\" TEXT," + // 21: personalName
                "\"PERSONAL_BIRTHDAY\" TEXT," + // 22: personalBirthday
                "\"PERSONAL_ID_CARD_NO\" TEXT," + // 23: personalIdCardNo
                "\"PERSONAL_SEX\" INTEGER NOT NULL ," + // 24: personalSex
                "\"RESIDENCE_PROVINCE\" TEXT," + // 25: residenceProvince
                "\"RESIDENCE_PROVINCE_ID\" INTEGER NOT NULL ," + // 26: residenceProvinceId
                "\"RESIDENCE_CITY\" TEXT," + // 27: residenceCity
                "\"RESIDENCE_ADDRESS\" TEXT," + // 28: residenceAddress
                "\"RESIDENCE_CITY_ID\" INTEGER NOT NULL ," + // 29: residenceCityId
                "\"RESIDENCE_COUNTY_ID\" INTEGER NOT NULL ," + // 30: residenceCountyId
                "\"RESIDENCE_COUNTY\" TEXT," + // 31: residenceCounty
                "\"EMERGENCY_LINKMAN\" TEXT," + // 32: emergencyLinkman
                "\"EMERGENCY_CONTACT_INFO\" TEXT," + // 33: emergencyContactInfo
                "\"LAST_AUTHENTICATION_ID\" INTEGER NOT NULL ," + // 34: lastAuthenticationId
                "\"RY_MANAGER_USER_ID\" TEXT," + // 35: ryManagerUserId
                "\"RY_MSG_TOKEN\" TEXT," + // 36: ryMsgToken
                "\"DEFAULT_PROVINCE_ID\" INTEGER NOT NULL ," + // 37: defaultProvinceId
                "\"DEFAULT_PROVINCE_NAME\" TEXT," + // 38: defaultProvinceName
                "\"DEFAULT_CITY_ID\" INTEGER NOT NULL ," + // 39: defaultCityId
                "\"DEFAULT_CITY_NAME\" TEXT," + // 40: defaultCityName
                "\"DEFAULT_THIRD_CITY_ID\" INTEGER NOT NULL ," + // 41: defaultThirdCityId
                "\"DEFAULT_THIRD_CITY_NAME\" TEXT," + // 42: defaultThirdCityName
                "\"IS_BUSINESS\" INTEGER NOT NULL ," + // 43: isBusiness
                "\"NEW_IM_TOKEN\" TEXT," + // 44: newImToken
                "\"IS_DEFULT_PWD\" INTEGER NOT NULL ," + // 45: isDefultPwd
                "\"CREATE_DATE\" TEXT);"); // 46: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error;
        // true turns that case into a no-op. The drop also deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_USER_INFO\"";
        // Runs directly on the given Database, with no transaction of its own, so the caller
        // decides how this combines with createTable during a schema rebuild.
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a compiled insert or update statement through greenDAO's portable
     * DatabaseStatement. Each field goes to slot ordinal plus one, because SQLite bind indexes
     * start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserInfo entity) {
        // Prepared statements are reused between entities. Without this reset, a null field that
        // is skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound and so becomes NULL. In the _id column that makes SQLite
        // choose a new rowid, and updateKeyAfterInsert then writes that rowid back onto the
        // entity.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // Primitive fields are bound every time, with no null branch; userMemberId, at ordinal 1,
        // goes to slot 2.
        stmt.bindLong(2, entity.getUserMemberId());
 
        // String fields follow one pattern: bind when non-null, otherwise skip so the cleared slot
        // stays NULL. For example, a null headPortrait01 leaves slot 3 NULL in the row.
        String headPortrait01 = entity.getHeadPortrait01();
        if (headPortrait01 != null) {
            stmt.bindString(3, headPortrait01);
        }
 
        String headPortrait02 = entity.getHeadPortrait02();
        if (headPortrait02 != null) {
            stmt.bindString(4, headPortrait02);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
        // mobileCheck, at ordinal 6, goes to slot 7 as 1 for true and 0 for false, and readEntity
        // turns it back into a boolean with a non-zero test.
        stmt.bindLong(7, entity.getMobileCheck() ? 1L: 0L);
 
        String mobileCheckDate = entity.getMobileCheckDate();
        if (mobileCheckDate != null) {
            stmt.bindString(8, mobileCheckDate);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        stmt.bindLong(10, entity.getEmailCheck() ? 1L: 0L);
 
        String emailCheckDate = entity.getEmailCheckDate();
        if (emailCheckDate != null) {
            stmt.bindString(11, emailCheckDate);
        }
        // The int is widened to long for binding; any int value fits, so nothing is lost.
        stmt.bindLong(12, entity.getSocialConsultantId());
        stmt.bindLong(13, entity.getIsLock() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsMajor() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAgreeProtocol() ? 1L: 0L);
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(16, comment);
        }
        stmt.bindLong(17, entity.getIsVirtual() ? 1L: 0L);
        stmt.bindLong(18, entity.getProjectId());
        stmt.bindLong(19, entity.getRoleId());
        stmt.bindLong(20, entity.getIsContact() ? 1L: 0L);
        // accountCategory, at ordinal 20, goes to slot 21; the slot is always the ordinal plus
        // one.
        stmt.bindLong(21, entity.getAccountCategory());
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(22, personalName);
        }
 
        String personalBirthday = entity.getPersonalBirthday();
        if (personalBirthday != null) {
            stmt.bindString(23, personalBirthday);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(24, personalIdCardNo);
        }
        // personalSex is a primitive int, so it is always bound as a number, and its NOT NULL
        // column is always satisfied.
        stmt.bindLong(25, entity.getPersonalSex());
 
        String residenceProvince = entity.getResidenceProvince();
        if (residenceProvince != null) {
            stmt.bindString(26, residenceProvince);
        }
        stmt.bindLong(27, entity.getResidenceProvinceId());
 
        String residenceCity = entity.getResidenceCity();
        if (residenceCity != null) {
            stmt.bindString(28, residenceCity);
        }
 
        String residenceAddress = entity.getResidenceAddress();
        if (residenceAddress != null) {
            stmt.bindString(29, residenceAddress);
        }
        stmt.bindLong(30, entity.getResidenceCityId());
        stmt.bindLong(31, entity.getResidenceCountyId());
 
        String residenceCounty = entity.getResidenceCounty();
        if (residenceCounty != null) {
            stmt.bindString(32, residenceCounty);
        }
 
        String emergencyLinkman = entity.getEmergencyLinkman();
        if (emergencyLinkman != null) {
            stmt.bindString(33, emergencyLinkman);
        }
 
        String emergencyContactInfo = entity.getEmergencyContactInfo();
        if (emergencyContactInfo != null) {
            stmt.bindString(34, emergencyContactInfo);
        }
        // lastAuthenticationId, at ordinal 34, goes to slot 35, which keeps the ordinal-plus-one
        // rule across the mix of string and number fields.
        stmt.bindLong(35, entity.getLastAuthenticationId());
 
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(36, ryManagerUserId);
        }
 
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(37, ryMsgToken);
        }
        stmt.bindLong(38, entity.getDefaultProvinceId());
 
        String defaultProvinceName = entity.getDefaultProvinceName();
        if (defaultProvinceName != null) {
            stmt.bindString(39, defaultProvinceName);
        }
        stmt.bindLong(40, entity.getDefaultCityId());
 
        String defaultCityName = entity.getDefaultCityName();
        if (defaultCityName != null) {
            stmt.bindString(41, defaultCityName);
        }
        stmt.bindLong(42, entity.getDefaultThirdCityId());
 
        String defaultThirdCityName = entity.getDefaultThirdCityName();
        if (defaultThirdCityName != null) {
            stmt.bindString(43, defaultThirdCityName);
        }
        stmt.bindLong(44, entity.getIsBusiness() ? 1L: 0L);
 
        String newImToken = entity.getNewImToken();
        if (newImToken != null) {
            stmt.bindString(45, newImToken);
        }
        // isDefultPwd, at ordinal 45, goes to slot 46 as 1 or 0.
        stmt.bindLong(46, entity.getIsDefultPwd() ? 1L: 0L);
 
        String createDate = entity.getCreateDate();
        // createDate is the last field, at ordinal 46, and is bound to slot 47, the highest index
        // in the statement.
        if (createDate != null) {
            stmt.bindString(47, createDate);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but on Android's own SQLiteStatement.
     * The two overloads must use identical slots and null handling, or rows written through one
     * path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserInfo entity) {
        // Clears the reused statement here too, so a skipped null field does not carry a value
        // over from an earlier entity.
        stmt.clearBindings();
 
        // A null key stays unbound, just as in the other overload, so SQLite assigns the rowid on
        // insert.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserMemberId());
 
        String headPortrait01 = entity.getHeadPortrait01();
        if (headPortrait01 != null) {
            stmt.bindString(3, headPortrait01);
        }
 
        String headPortrait02 = entity.getHeadPortrait02();
        if (headPortrait02 != null) {
            stmt.bindString(4, headPortrait02);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
        // The boolean becomes 1L or 0L, which matches the INTEGER NOT NULL column declared for it.
        stmt.bindLong(7, entity.getMobileCheck() ? 1L: 0L);
 
        String mobileCheckDate = entity.getMobileCheckDate();
        if (mobileCheckDate != null) {
            stmt.bindString(8, mobileCheckDate);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        stmt.bindLong(10, entity.getEmailCheck() ? 1L: 0L);
 
        String emailCheckDate = entity.getEmailCheckDate();
        if (emailCheckDate != null) {
            stmt.bindString(11, emailCheckDate);
        }
        stmt.bindLong(12, entity.getSocialConsultantId());
        stmt.bindLong(13, entity.getIsLock() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsMajor() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAgreeProtocol() ? 1L: 0L);
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(16, comment);
        }
        stmt.bindLong(17, entity.getIsVirtual() ? 1L: 0L);
        stmt.bindLong(18, entity.getProjectId());
        stmt.bindLong(19, entity.getRoleId());
        stmt.bindLong(20, entity.getIsContact() ? 1L: 0L);
        stmt.bindLong(21, entity.getAccountCategory());
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(22, personalName);
        }
 
        String personalBirthday = entity.getPersonalBirthday();
        if (personalBirthday != null) {
            stmt.bindString(23, personalBirthday);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(24, personalIdCardNo);
        }
        stmt.bindLong(25, entity.getPersonalSex());
 
        String residenceProvince = entity.getResidenceProvince();
        if (residenceProvince != null) {
            stmt.bindString(26, residenceProvince);
        }
        stmt.bindLong(27, entity.getResidenceProvinceId());
 
        String residenceCity = entity.getResidenceCity();
        if (residenceCity != null) {
            stmt.bindString(28, residenceCity);
        }
 
        String residenceAddress = entity.getResidenceAddress();
        if (residenceAddress != null) {
            stmt.bindString(29, residenceAddress);
        }
        stmt.bindLong(30, entity.getResidenceCityId());
        stmt.bindLong(31, entity.getResidenceCountyId());
 
        String residenceCounty = entity.getResidenceCounty();
        if (residenceCounty != null) {
            stmt.bindString(32, residenceCounty);
        }
 
        String emergencyLinkman = entity.getEmergencyLinkman();
        if (emergencyLinkman != null) {
            stmt.bindString(33, emergencyLinkman);
        }
 
        String emergencyContactInfo = entity.getEmergencyContactInfo();
        if (emergencyContactInfo != null) {
            stmt.bindString(34, emergencyContactInfo);
        }
        stmt.bindLong(35, entity.getLastAuthenticationId());
 
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(36, ryManagerUserId);
        }
 
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(37, ryMsgToken);
        }
        stmt.bindLong(38, entity.getDefaultProvinceId());
 
        String defaultProvinceName = entity.getDefaultProvinceName();
        if (defaultProvinceName != null) {
            stmt.bindString(39, defaultProvinceName);
        }
        stmt.bindLong(40, entity.getDefaultCityId());
 
        String defaultCityName = entity.getDefaultCityName();
        if (defaultCityName != null) {
            stmt.bindString(41, defaultCityName);
        }
        stmt.bindLong(42, entity.getDefaultThirdCityId());
 
        String defaultThirdCityName = entity.getDefaultThirdCityName();
        if (defaultThirdCityName != null) {
            stmt.bindString(43, defaultThirdCityName);
        }
        stmt.bindLong(44, entity.getIsBusiness() ? 1L: 0L);
 
        String newImToken = entity.getNewImToken();
        if (newImToken != null) {
            stmt.bindString(45, newImToken);
        }
        stmt.bindLong(46, entity.getIsDefultPwd() ? 1L: 0L);
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            // createDate again takes the last slot, 47; any new column would be bound after it at
            // slot 48.
            stmt.bindString(47, createDate);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's block in the cursor. The offset
     * lets greenDAO read an entity whose columns do not start at column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL; otherwise it returns the long value. With an offset of 5,
        // for example, the key is read from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row, reading the column at offset plus ordinal for each
     * field.
     */
    @Override
    public EntityUserInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the constructor's parameter order, which is the ordinal order.
        // String and key columns become null when SQL NULL; boolean columns become true for any
        // non-zero value, so a stored 1 gives true and 0 gives false.
        EntityUserInfo entity = new EntityUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // userMemberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headPortrait01
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPortrait02
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobilePhone
            cursor.getShort(offset + 6) != 0, // mobileCheck
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobileCheckDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.getShort(offset + 9) != 0, // emailCheck
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // emailCheckDate
            cursor.getInt(offset + 11), // socialConsultantId
            cursor.getShort(offset + 12) != 0, // isLock
            cursor.getShort(offset + 13) != 0, // isMajor
            cursor.getShort(offset + 14) != 0, // isAgreeProtocol
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // comment
            cursor.getShort(offset + 16) != 0, // isVirtual
            cursor.getInt(offset + 17), // projectId
            cursor.getInt(offset + 18), // roleId
            cursor.getShort(offset + 19) != 0, // isContact
            cursor.getInt(offset + 20), // accountCategory
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // personalName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // personalBirthday
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // personalIdCardNo
            cursor.getInt(offset + 24), // personalSex
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // residenceProvince
            cursor.getInt(offset + 26), // residenceProvinceId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // residenceCity
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // residenceAddress
            cursor.getInt(offset + 29), // residenceCityId
            cursor.getInt(offset + 30), // residenceCountyId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // residenceCounty
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // emergencyLinkman
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // emergencyContactInfo
            cursor.getInt(offset + 34), // lastAuthenticationId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // ryManagerUserId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // ryMsgToken
            cursor.getInt(offset + 37), // defaultProvinceId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // defaultProvinceName
            cursor.getInt(offset + 39), // defaultCityId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // defaultCityName
            cursor.getInt(offset + 41), // defaultThirdCityId
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // defaultThirdCityName
            cursor.getShort(offset + 43) != 0, // isBusiness
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // newImToken
            cursor.getShort(offset + 45) != 0, // isDefultPwd
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46) // createDate
        );
        // The new entity is not attached to any session here; AbstractDao takes care of
        // identity-scope caching around this call.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, so the same Java object
     * can be refreshed in place and not replaced.
     */
    @Override
    public void readEntity(Cursor cursor, EntityUserInfo entity, int offset) {
        // Sets the key from column offset plus 0; a NULL there leaves the entity without a key,
        // and hasKey then returns false for it.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserMemberId(cursor.getLong(offset + 1));
        entity.setHeadPortrait01(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPortrait02(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobilePhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getShort followed by a non-zero test is used for every boolean column, so a value such
        // as 2 also reads as true.
        entity.setMobileCheck(cursor.getShort(offset + 6) != 0);
        entity.setMobileCheckDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmailCheck(cursor.getShort(offset + 9) != 0);
        entity.setEmailCheckDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Primitive int fields are read with getInt and no null check, because their columns are
        // NOT NULL.
        entity.setSocialConsultantId(cursor.getInt(offset + 11));
        entity.setIsLock(cursor.getShort(offset + 12) != 0);
        entity.setIsMajor(cursor.getShort(offset + 13) != 0);
        entity.setIsAgreeProtocol(cursor.getShort(offset + 14) != 0);
        entity.setComment(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsVirtual(cursor.getShort(offset + 16) != 0);
        entity.setProjectId(cursor.getInt(offset + 17));
        entity.setRoleId(cursor.getInt(offset + 18));
        entity.setIsContact(cursor.getShort(offset + 19) != 0);
        entity.setAccountCategory(cursor.getInt(offset + 20));
        entity.setPersonalName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPersonalBirthday(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPersonalIdCardNo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPersonalSex(cursor.getInt(offset + 24));
        entity.setResidenceProvince(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setResidenceProvinceId(cursor.getInt(offset + 26));
        entity.setResidenceCity(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setResidenceAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setResidenceCityId(cursor.getInt(offset + 29));
        entity.setResidenceCountyId(cursor.getInt(offset + 30));
        entity.setResidenceCounty(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setEmergencyLinkman(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setEmergencyContactInfo(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setLastAuthenticationId(cursor.getInt(offset + 34));
        entity.setRyManagerUserId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRyMsgToken(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDefaultProvinceId(cursor.getInt(offset + 37));
        entity.setDefaultProvinceName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDefaultCityId(cursor.getInt(offset + 39));
        entity.setDefaultCityName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setDefaultThirdCityId(cursor.getInt(offset + 41));
        entity.setDefaultThirdCityName(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setIsBusiness(cursor.getShort(offset + 43) != 0);
        entity.setNewImToken(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIsDefultPwd(cursor.getShort(offset + 45) != 0);
        // createDate, at offset plus 46, is the last column read, matching ordinal 46 in
        // Properties and slot 47 in bindValues.
        entity.setCreateDate(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
     }
    
    /**
     * greenDAO calls this after an insert with the rowid that SQLite returned. Because _id is the
     * rowid, that number is the primary key.
     */
    @Override
    protected final Long updateKeyAfterInsert(EntityUserInfo entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as rowid 42 sets
        // greendaoId to 42, so later updates and deletes can find that row.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, as well as for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(EntityUserInfo entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the id without checking the entity for null, so callers must pass
     * a non-null entity. It returns true once an id is set, either by updateKeyAfterInsert or by
     * readEntity.
     */
    @Override
    public boolean hasKey(EntityUserInfo entity) {
        return entity.getGreendaoId() != null;
    }

    /**
     * Returning true tells greenDAO that this entity's fields can be changed in place, which the
     * setter-based readEntity overload needs in order to refresh existing objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
