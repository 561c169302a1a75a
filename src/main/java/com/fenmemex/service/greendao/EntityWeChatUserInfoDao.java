package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityWeChatUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_WE_CHAT_USER_INFO".
*/
public class EntityWeChatUserInfoDao extends AbstractDao<EntityWeChatUserInfo, Long> {

    public static final String TABLENAME = "ENTITY_WE_CHAT_USER_INFO";

    /**
     * Properties of entity EntityWeChatUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property openid = new Property(1, String.class, "openid", false, "OPENID");
        public final static Property nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property city = new Property(5, String.class, "city", false, "CITY");
        public final static Property headimgurl = new Property(6, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property unionid = new Property(7, String.class, "unionid", false, "UNIONID");
    }


    public EntityWeChatUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EntityWeChatUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_WE_CHAT_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"OPENID\" TEXT," + // 1: openid
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"SEX\" INTEGER NOT NULL," + // 3: sex
                "\"PROVINCE\" TEXT," + // 4: province
                "\"CITY\" TEXT," + // 5: city
                "\"HEADIMGURL\" TEXT," + // 6: headimgurl
                "\"UNIONID\" TEXT );"); // 7: unionid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_WE_CHAT_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityWeChatUserInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(2, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        stmt.bindLong(4, entity.getSex());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityWeChatUserInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(2, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        stmt.bindLong(4, entity.getSex());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityWeChatUserInfo readEntity(Cursor cursor, int offset) {
        EntityWeChatUserInfo entity = new EntityWeChatUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getInt(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headimgurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // unionid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityWeChatUserInfo entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadimgurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnionid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityWeChatUserInfo entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityWeChatUserInfo entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityWeChatUserInfo entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
