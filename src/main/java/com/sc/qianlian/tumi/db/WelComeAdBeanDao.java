/*
 * Maps WelComeAdBean to the WEL_COME_AD_BEAN table, which has no primary key: nullable text
 * AD_IMG, OBJECT and TITLE, and NOT NULL ints ADID and ADTYPE. bindValues writes the five fields
 * at bind positions 1 to 5, and readEntity reads them from cursor offsets 0 to 4 past the start,
 * in Properties order. The key hooks return null or false for every entity, so rows carry no
 * identity in this DAO.
 */
package com.sc.qianlian.tumi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.sc.qianlian.tumi.beans.WelComeAdBean;

/** 
 * DAO for table "WEL_COME_AD_BEAN" (已下载的启动广告).
*/
public class WelComeAdBeanDao extends AbstractDao<WelComeAdBean, Void> {

    public static final String TABLENAME = "WEL_COME_AD_BEAN";

    /**
     * Properties of entity WelComeAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are readEntity's cursor offsets; each bind position in bindValues is the
         * ordinal plus one.
         */
        public final static Property Ad_img = new Property(0, String.class, "ad_img", false, "AD_IMG");
        public final static Property Adid = new Property(1, int.class, "adid", false, "ADID");
        public final static Property Adtype = new Property(2, int.class, "adtype", false, "ADTYPE");
        public final static Property Object = new Property(3, String.class, "object", false, "OBJECT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
    }


    public WelComeAdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WelComeAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY or UNIQUE column, storing the same ad twice gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"WEL_COME_AD_BEAN\" (" + //
                "\"AD_IMG\" TEXT," + // 0: ad_img
                "\"ADID\" INTEGER NOT NULL," + // 1: adid
                "\"ADTYPE\" INTEGER NOT NULL ," + // 2: adtype
                "\"OBJECT\" TEXT," + // 3: object
                "\"TITLE\" TEXT);"); // 4: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEL_COME_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WelComeAdBean entity) {
        // Cleared first so each skipped null field goes in as SQL NULL, not as a value left from
        // the previous entity.
        stmt.clearBindings();
 
        String ad_img = entity.getAd_img();
        if (ad_img != null) {
            stmt.bindString(1, ad_img);
        }
 
        // adid and adtype are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getAdid());
        stmt.bindLong(3, entity.getAdtype());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(4, object);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    /**
     * Same bindings for the framework SQLiteStatement; keep both overloads alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WelComeAdBean entity) {
        stmt.clearBindings();
 
        String ad_img = entity.getAd_img();
        if (ad_img != null) {
            stmt.bindString(1, ad_img);
        }
 
        stmt.bindLong(2, entity.getAdid());
        stmt.bindLong(3, entity.getAdtype());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(4, object);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    @Override
    public WelComeAdBean readEntity(Cursor cursor, int offset) {
        WelComeAdBean entity = new WelComeAdBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WelComeAdBean entity, int offset) {
        // Text columns go through isNull so a NULL reads back as null; the NOT NULL int columns
        // are read directly.
        entity.setAd_img(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdid(cursor.getInt(offset + 1));
        entity.setAdtype(cursor.getInt(offset + 2));
        entity.setObject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The row id of the insert is discarded; the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(WelComeAdBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(WelComeAdBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(WelComeAdBean entity) {
        // Always false: no entity of this type counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
