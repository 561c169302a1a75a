package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.tm.EntityTmAuthInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_TM_AUTH_INFO".
*/
public class EntityTmAuthInfoDao extends AbstractDao<EntityTmAuthInfo, Long> {

    public static final String TABLENAME = "ENTITY_TM_AUTH_INFO";

    /**
     * Properties of entity EntityTmAuthInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property gender = new Property(1, int.class, "gender", false, "GENDER");
        public final static Property realname = new Property(2, String.class, "realname", false, "REALNAME");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property avatar_url = new Property(4, String.class, "avatar_url", false, "AVATAR_URL");
        public final static Property birthdate = new Property(5, String.class, "birthdate", false, "BIRTHDATE");
        public final static Property citizen_verified = new Property(6, boolean.class, "citizen_verified", false, "CITIZEN_VERIFIED");
        public final static Property citizen_no = new Property(7, String.class, "citizen_no", false, "CITIZEN_NO");
        public final static Property auth_method = new Property(8, String.class, "auth_method", false, "AUTH_METHOD");
        public final static Property auth_method_des = new Property(9, String.class, "auth_method_des", false, "AUTH_METHOD_DES");
        public final static Property bank_no = new Property(10, String.class, "bank_no", false, "BANK_NO");
        public final static Property mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property citizen_photo_1 = new Property(12, String.class, "citizen_photo_1", false, "CITIZEN_PHOTO_1");
        public final static Property citizen_photo_2 = new Property(13, String.class, "citizen_photo_2", false, "CITIZEN_PHOTO_2");
        public final static Property citizen_photo_3 = new Property(14, String.class, "citizen_photo_3", false, "CITIZEN_PHOTO_3");
    }


    public EntityTmAuthInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EntityTmAuthInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_TM_AUTH_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"GENDER\" INTEGER NOT NULL," + // 1: gender
                "\"REALNAME\" TEXT," + // 2: realname
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"AVATAR_URL\" TEXT," + // 4: avatar_url
                "\"BIRTHDATE\" TEXT," + // 5: birthdate
                "\"CITIZEN_VERIFIED\" INTEGER NOT NULL," + // 6: citizen_verified
                "\"CITIZEN_NO\" TEXT," + // 7: citizen_no
                "\"AUTH_METHOD\" TEXT," + // 8: auth_method
                "\"AUTH_METHOD_DES\" TEXT," + // 9: auth_method_des
                "\"BANK_NO\" TEXT," + // 10: bank_no
                "\"MOBILE\" TEXT," + // 11: mobile
                "\"CITIZEN_PHOTO_1\" TEXT," + // 12: citizen_photo_1
                "\"CITIZEN_PHOTO_2\" TEXT," + // 13: citizen_photo_2
                "\"CITIZEN_PHOTO_3\" TEXT );"); // 14: citizen_photo_3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_TM_AUTH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityTmAuthInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getGender());
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(5, avatar_url);
        }
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(6, birthdate);
        }
        stmt.bindLong(7, entity.getCitizen_verified() ? 1L: 0L);
 
        String citizen_no = entity.getCitizen_no();
        if (citizen_no != null) {
            stmt.bindString(8, citizen_no);
        }
 
        String auth_method = entity.getAuth_method();
        if (auth_method != null) {
            stmt.bindString(9, auth_method);
        }
 
        String auth_method_des = entity.getAuth_method_des();
        if (auth_method_des != null) {
            stmt.bindString(10, auth_method_des);
        }
 
        String bank_no = entity.getBank_no();
        if (bank_no != null) {
            stmt.bindString(11, bank_no);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String citizen_photo_1 = entity.getCitizen_photo_1();
        if (citizen_photo_1 != null) {
            stmt.bindString(13, citizen_photo_1);
        }
 
        String citizen_photo_2 = entity.getCitizen_photo_2();
        if (citizen_photo_2 != null) {
            stmt.bindString(14, citizen_photo_2);
        }
 
        String citizen_photo_3 = entity.getCitizen_photo_3();
        if (citizen_photo_3 != null) {
            stmt.bindString(15, citizen_photo_3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityTmAuthInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getGender());
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(5, avatar_url);
        }
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(6, birthdate);
        }
        stmt.bindLong(7, entity.getCitizen_verified() ? 1L: 0L);
 
        String citizen_no = entity.getCitizen_no();
        if (citizen_no != null) {
            stmt.bindString(8, citizen_no);
        }
 
        String auth_method = entity.getAuth_method();
        if (auth_method != null) {
            stmt.bindString(9, auth_method);
        }
 
        String auth_method_des = entity.getAuth_method_des();
        if (auth_method_des != null) {
            stmt.bindString(10, auth_method_des);
        }
 
        String bank_no = entity.getBank_no();
        if (bank_no != null) {
            stmt.bindString(11, bank_no);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String citizen_photo_1 = entity.getCitizen_photo_1();
        if (citizen_photo_1 != null) {
            stmt.bindString(13, citizen_photo_1);
        }
 
        String citizen_photo_2 = entity.getCitizen_photo_2();
        if (citizen_photo_2 != null) {
            stmt.bindString(14, citizen_photo_2);
        }
 
        String citizen_photo_3 = entity.getCitizen_photo_3();
        if (citizen_photo_3 != null) {
            stmt.bindString(15, citizen_photo_3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityTmAuthInfo readEntity(Cursor cursor, int offset) {
        EntityTmAuthInfo entity = new EntityTmAuthInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getInt(offset + 1), // gender
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthdate
            cursor.getShort(offset + 6) != 0, // citizen_verified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // citizen_no
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // auth_method
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // auth_method_des
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bank_no
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // citizen_photo_1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // citizen_photo_2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // citizen_photo_3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityTmAuthInfo entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGender(cursor.getInt(offset + 1));
        entity.setRealname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCitizen_verified(cursor.getShort(offset + 6) != 0);
        entity.setCitizen_no(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuth_method(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuth_method_des(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBank_no(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCitizen_photo_1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCitizen_photo_2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCitizen_photo_3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityTmAuthInfo entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityTmAuthInfo entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityTmAuthInfo entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
