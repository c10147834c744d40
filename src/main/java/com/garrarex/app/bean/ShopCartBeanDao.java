/*
 * greenDAO data-access class mapping ShopCartBean to the SHOP_CART_BEAN table with six columns,
 * from the _id key through IS_SELECT. The inherited AbstractDao insert, update and query
 * operations use bindValues to write rows and readKey or readEntity to build beans from cursors.
 * After an insert, updateKeyAfterInsert puts the new row id back into the bean. The transient item
 * list is never bound or read here, so saving a group does not save its items.
 */
package com.garrarex.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_CART_BEAN".
 */
public class ShopCartBeanDao extends AbstractDao<ShopCartBean, Long> {

    /**
     * The same name is hard-coded in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "SHOP_CART_BEAN";

    /**
     * Properties of entity ShopCartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match cursor offsets in readEntity and are one less than bind positions; for
         * example, IsSelect at ordinal 5 is read at offset + 5 and bound at position 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property SupplierId = new Property(2, String.class, "supplierId", false, "SUPPLIER_ID");
        public final static Property Supplier_name = new Property(3, String.class, "supplier_name", false, "SUPPLIER_NAME");
        public final static Property Supplier_icon = new Property(4, String.class, "supplier_icon", false, "SUPPLIER_ICON");
        /**
         * Declared with primitive boolean.class, matching the NOT NULL column and the non-null
         * read in readEntity.
         */
        public final static Property IsSelect = new Property(5, boolean.class, "isSelect", false, "IS_SELECT");
    }


    public ShopCartBeanDao(DaoConfig config) {
        super(config);
    }

    public ShopCartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS so that creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_CART_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"SUPPLIER_ID\" TEXT," + // 2: supplierId
                "\"SUPPLIER_NAME\" TEXT," + // 3: supplier_name
                "\"SUPPLIER_ICON\" TEXT," + // 4: supplier_icon
                "\"IS_SELECT\" INTEGER NOT NULL);"); // 5: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_CART_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopCartBean entity) {
        // A null field skips its bind, so this reset is what makes that column NULL instead of a
        // value left over from an earlier entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key is generated on insert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        // supplierId is public and may be changed by callers; whatever it holds at save time is
        // what is written.
        String supplierId = entity.supplierId;
        if (supplierId != null) {
            stmt.bindString(3, supplierId);
        }

        String supplier_name = entity.supplier_name;
        if (supplier_name != null) {
            stmt.bindString(4, supplier_name);
        }

        String supplier_icon = entity.supplier_icon;
        if (supplier_icon != null) {
            stmt.bindString(5, supplier_icon);
        }

        // Always bound, as 1 for true and 0 for false, because a boolean cannot be null and the
        // column is NOT NULL.
        stmt.bindLong(6, entity.isSelect ? 1L: 0L);
    }

    /** The same binding as the DatabaseStatement overload, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopCartBean entity) {
        // Wraps the platform statement so both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is at the start of this entity's columns; a NULL value gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopCartBean readEntity(Cursor cursor, int offset) {
        // The new bean's list stays null because it is not a column.
        ShopCartBean entity = new ShopCartBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopCartBean entity, int offset) {
        // The four TEXT columns check isNull first, so NULL becomes a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.customerId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.supplierId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.supplier_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.supplier_icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // No null check is made, since the column is NOT NULL; any non-zero value reads as true,
        // so 1 gives true and 0 gives false.
        entity.isSelect = cursor.getShort(offset + 5) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ShopCartBean entity, long rowId) {
        // Without this, a second save of the same object would have no key and would be inserted
        // as a new row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ShopCartBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopCartBean entity) {
        // Dereferences entity directly, unlike getKey, so a null argument throws
        // NullPointerException.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the DAO to update the bean's fields in place, as updateKeyAfterInsert does.
        return true;
    }

}
