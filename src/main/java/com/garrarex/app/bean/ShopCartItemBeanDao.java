/*
 * greenDAO data-access class mapping ShopCartItemBean to the SHOP_CART_ITEM_BEAN table, using
 * ITEM_ID as the generated key. The inherited AbstractDao operations call bindValues to write an
 * item into insert or update statements and call readKey or readEntity to rebuild items from
 * cursor rows. After an insert, updateKeyAfterInsert writes the new key back into itemId. The
 * transient status and change fields are never bound or read, so they are not persisted. Column
 * order is shared by Properties, createTable, the bind positions and the cursor offsets, so any
 * change must touch all four.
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
 * DAO for table "SHOP_CART_ITEM_BEAN".
 */
public class ShopCartItemBeanDao extends AbstractDao<ShopCartItemBean, Long> {

    /**
     * The same name is hard-coded in the createTable and dropTable SQL, so it cannot be changed
     * here alone.
     */
    public static final String TABLENAME = "SHOP_CART_ITEM_BEAN";

    /**
     * Properties of entity ShopCartItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ItemId, not Id, is the primary key; Id at ordinal 2 is an ordinary TEXT column holding
         * the product id.
         */
        public final static Property ItemId = new Property(0, Long.class, "itemId", true, "ITEM_ID");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        /**
         * Querying by product id goes through this property; more than one row can share a value,
         * because the column has no unique constraint.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Icon_url = new Property(4, String.class, "icon_url", false, "ICON_URL");
        public final static Property Unit_name = new Property(5, String.class, "unit_name", false, "UNIT_NAME");
        public final static Property Sku_id = new Property(6, String.class, "sku_id", false, "SKU_ID");
        public final static Property Sell_price = new Property(7, String.class, "sell_price", false, "SELL_PRICE");
        /**
         * Num, IsSelect, IsMarket and Stock use primitive types to match their NOT NULL columns,
         * while SupplyChannel uses Integer because its column allows NULL.
         */
        public final static Property Num = new Property(8, int.class, "num", false, "NUM");
        public final static Property Brand_id = new Property(9, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(10, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property SupplierId = new Property(11, String.class, "supplierId", false, "SUPPLIER_ID");
        public final static Property Supplier_name = new Property(12, String.class, "supplier_name", false, "SUPPLIER_NAME");
        public final static Property Supplier_icon = new Property(13, String.class, "supplier_icon", false, "SUPPLIER_ICON");
        public final static Property IsSelect = new Property(14, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property ActivityId = new Property(15, String.class, "activityId", false, "ACTIVITY_ID");
        public final static Property IsMarket = new Property(16, int.class, "isMarket", false, "IS_MARKET");
        public final static Property Stock = new Property(17, int.class, "stock", false, "STOCK");
        /**
         * The last ordinal, 18, is bound at position 19 and read at offset + 18.
         */
        public final static Property SupplyChannel = new Property(18, Integer.class, "supplyChannel", false, "SUPPLY_CHANNEL");
    }


    public ShopCartItemBeanDao(DaoConfig config) {
        super(config);
    }

    public ShopCartItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS so that creating an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column is named ID but holds the product id; the row key is ITEM_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_CART_ITEM_BEAN\" (" + //
                "\"ITEM_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: itemId
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"ID\" TEXT," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"ICON_URL\" TEXT," + // 4: icon_url
                "\"UNIT_NAME\" TEXT," + // 5: unit_name
                "\"SKU_ID\" TEXT," + // 6: sku_id
                "\"SELL_PRICE\" TEXT," + // 7: sell_price
                "\"NUM\" INTEGER NOT NULL," + // 8: num
                "\"BRAND_ID\" TEXT," + // 9: brand_id
                "\"BRAND_NAME\" TEXT," + // 10: brand_name
                "\"SUPPLIER_ID\" TEXT," + // 11: supplierId
                "\"SUPPLIER_NAME\" TEXT," + // 12: supplier_name
                "\"SUPPLIER_ICON\" TEXT," + // 13: supplier_icon
                "\"IS_SELECT\" INTEGER NOT NULL," + // 14: isSelect
                "\"ACTIVITY_ID\" TEXT," + // 15: activityId
                "\"IS_MARKET\" INTEGER NOT NULL," + // 16: isMarket
                "\"STOCK\" INTEGER NOT NULL," + // 17: stock
                "\"SUPPLY_CHANNEL\" INTEGER);"); // 18: supplyChannel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_CART_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopCartItemBean entity) {
        // Because null fields skip their bind, this reset ensures those parameters are NULL and do
        // not carry a value bound for an earlier item.
        stmt.clearBindings();

        // A null itemId leaves parameter 1 as NULL, so the AUTOINCREMENT key is generated on
        // insert.
        Long itemId = entity.itemId;
        if (itemId != null) {
            stmt.bindLong(1, itemId);
        }

        // A null customerId is stored as NULL, since the constructor never sets it.
        String customerId = entity.customerId;
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }

        String id = entity.id;
        if (id != null) {
            stmt.bindString(3, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }

        String icon_url = entity.icon_url;
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }

        String unit_name = entity.unit_name;
        if (unit_name != null) {
            stmt.bindString(6, unit_name);
        }

        String sku_id = entity.sku_id;
        if (sku_id != null) {
            stmt.bindString(7, sku_id);
        }

        // The price is bound as text exactly as held, so it is stored without parsing or
        // formatting.
        String sell_price = entity.sell_price;
        if (sell_price != null) {
            stmt.bindString(8, sell_price);
        }

        // Always bound, since it is a primitive with a NOT NULL column; an unset count is stored
        // as 0.
        stmt.bindLong(9, entity.num);

        String brand_id = entity.brand_id;
        if (brand_id != null) {
            stmt.bindString(10, brand_id);
        }

        String brand_name = entity.brand_name;
        if (brand_name != null) {
            stmt.bindString(11, brand_name);
        }

        String supplierId = entity.supplierId;
        if (supplierId != null) {
            stmt.bindString(12, supplierId);
        }

        String supplier_name = entity.supplier_name;
        if (supplier_name != null) {
            stmt.bindString(13, supplier_name);
        }

        String supplier_icon = entity.supplier_icon;
        if (supplier_icon != null) {
            stmt.bindString(14, supplier_icon);
        }

        // Always bound, as 1 for true and 0 for false, to satisfy the NOT NULL column.
        stmt.bindLong(15, entity.isSelect ? 1L: 0L);

        String activityId = entity.activityId;
        if (activityId != null) {
            stmt.bindString(16, activityId);
        }

        // isMarket and stock are primitives, so they are always bound, and 0 when unset.
        stmt.bindLong(17, entity.isMarket);

        stmt.bindLong(18, entity.stock);

        // The only nullable numeric column: a null Integer skips the bind and is stored as NULL,
        // otherwise it is unboxed and bound as a long.
        Integer supplyChannel = entity.supplyChannel;
        if (supplyChannel != null) {
            stmt.bindLong(19, supplyChannel);
        }
    }

    /** The same binding as the DatabaseStatement overload, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopCartItemBean entity) {
        // Wraps the platform statement so both overloads share the one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ITEM_ID is at offset + 0; NULL gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopCartItemBean readEntity(Cursor cursor, int offset) {
        // The default constructor runs the transient field initializers, so every item read back
        // starts with soldStatus and stockStatus at 1 and empty change strings.
        ShopCartItemBean entity = new ShopCartItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopCartItemBean entity, int offset) {
        // Each field is read at offset plus its property ordinal; for example, SKU_ID at ordinal 6
        // comes from offset + 6.
        entity.itemId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.customerId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.icon_url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.unit_name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sku_id = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.sell_price = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // Read without an isNull check because the column is NOT NULL, so a missing value cannot
        // occur.
        entity.num = cursor.getInt(offset + 8);
        entity.brand_id = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.brand_name = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.supplierId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.supplier_name = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.supplier_icon = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        // Any non-zero value reads as true, matching the 1 or 0 written by bindValues.
        entity.isSelect = cursor.getShort(offset + 14) != 0;
        entity.activityId = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        // isMarket and stock are read as ints with no null check, matching their NOT NULL columns.
        entity.isMarket = cursor.getInt(offset + 16);
        entity.stock = cursor.getInt(offset + 17);
        // Checked for NULL first, so an empty SUPPLY_CHANNEL becomes a null Integer instead of 0.
        entity.supplyChannel = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShopCartItemBean entity, long rowId) {
        // Stores the generated key so later updates of this object target the same row; for
        // example, an insert at row 30 sets itemId to 30.
        entity.itemId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ShopCartItemBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.itemId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopCartItemBean entity) {
        // Reads entity.itemId directly, so a null entity throws NullPointerException, unlike
        // getKey.
        return entity.itemId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the DAO write values back into the item, as updateKeyAfterInsert does with itemId.
        return true;
    }

}
