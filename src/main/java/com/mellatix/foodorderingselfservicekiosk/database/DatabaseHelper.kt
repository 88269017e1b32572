/*
 * Keeps the kiosk's menu categories, menu items and shopping cart in one local SQLite database,
 * and converts rows to and from Category, Item and CartResponse objects. onCreate builds the three
 * tables, and onUpgrade drops and rebuilds them when the version rises. Menu data is added row by
 * row with the insert methods and removed wholesale with the deleteAll methods. Cart rows are
 * keyed by item_id: they are added or merged, have their quantities changed or removed, and are
 * either zeroed or cleared. Quantities and totals are kept as text, so the read methods return
 * them as strings.
 */
package com.mellatix.foodorderingselfservicekiosk.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item

/**
 * Every public method below gets its own database from this helper and closes it before returning,
 * so no handle is held between calls.
 */
class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade. The AUTOINCREMENT id
     * is only the local row order that the readers sort by; the catalogue's own ids are kept
     * separately in category_id and item_id as text.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // active is declared BOOLEAN, which SQLite treats as numeric, so a Kotlin Boolean put into
        // it is stored as 1 or 0. getAllCategory relies on this when it tests the value with == 1.
        val CREATE_TABLE_CATEGORY =
            ("CREATE TABLE " + TABLE_CATEGORY + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CATEGORY_ID + " TEXT,"
                    + COLUMN_CATEGORY_NAME + " TEXT,"
                    + COLUMN_ACTIVE + " BOOLEAN,"
                    + COLUMN_CATEGORY_REMARK + " TEXT"
                    + ")")

        db.execSQL(CREATE_TABLE_CATEGORY)


        // Every value column here is TEXT, so numbers written with put are stored as text. For
        // example, a qty of 3 becomes "3" and a total of 300.0 becomes "300.0"; the readers hand
        // these back as strings.
        val CREATE_TABLE_CART =
            ("CREATE TABLE " + TABLE_CART + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_ITEM_ID + " TEXT,"
                    + COLUMN_NAME + " TEXT,"
                    + COLUMN_IMAGE_PATH + " TEXT,"
                    + COLUMN_PRICE + " TEXT,"
                    + COLUMN_ACTIVE + " TEXT,"
                    + COLUMN_QTY + " TEXT,"
                    + COLUMN_TOTAL + " TEXT,"
                    + COLUMN_CATEGORY_REMARK + " TEXT"
                    + ")")

        db.execSQL(CREATE_TABLE_CART)

        // insertItem fills the tax, discount, unit and three category id/name pairs. The readers
        // in this class read back only item_id, name, imagepath, active, price and
        // itemdescription.
        val CREATE_TABLE_ITEM =
            ("CREATE TABLE " + TABLE_ITEM + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_ITEM_ID + " TEXT,"
                    + COLUMN_IS_NOT_AVAILABLE + " BOOLEAN,"
                    + COLUMN_IS_OUT_OF_STOCK + " BOOLEAN,"
                    + COLUMN_USER_ID + " TEXT,"
                    + COLUMN_NAME + " TEXT,"
                    + COLUMN_HSN + " TEXT,"
                    + COLUMN_CODE + " TEXT,"
                    + COLUMN_IGST + " TEXT,"
                    + COLUMN_SGST + " TEXT,"
                    + COLUMN_CGST + " TEXT,"
                    + COLUMN_CESS + " TEXT,"
                    + COLUMN_DISCOUNT + " TEXT,"
                    + COLUMN_IS_FLAT_DISCOUNT + " TEXT,"
                    + COLUMN_IMAGE_PATH + " TEXT,"
                    + COLUMN_UNIT + " TEXT,"
                    + COLUMN_ACTIVE + " BOOLEAN,"
                    + COLUMN_PRICE + " TEXT,"
                    + COLUMN_ITEM_DESCRIPTION + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_FIRST_ID + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_SECOND_ID + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_THIRD_ID + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_FIRST_NAME + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_SECOND_NAME + " TEXT,"
                    + COLUMN_ITEM_CATEGORY_THIRD_NAME + " TEXT"
                    + ")")

        db.execSQL(CREATE_TABLE_ITEM)



    }

    /**
     * Dropping all three tables discards the menu and the cart on any version increase. The order
     * of the drops does not matter because no table references another.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_CATEGORY")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_CART")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ITEM")
        onCreate(db)
    }

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
         * opened.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "foodorderkiosk.db"

        const val TABLE_CATEGORY = "tbl_category"
        const val COLUMN_ID = "id"
        const val COLUMN_CATEGORY_ID = "category_id"
        /**
         * Holds the same text as COLUMN_NAME. The category table uses this constant, while the
         * cart and item tables use COLUMN_NAME.
         */
        const val COLUMN_CATEGORY_NAME = "name"
        /**
         * Shared by all three tables. It is BOOLEAN in the category and item tables, TEXT in the
         * cart, and never written for cart rows.
         */
        const val COLUMN_ACTIVE = "active"
        /**
         * Also names the remark column of the cart table.
         */
        const val COLUMN_CATEGORY_REMARK = "remark"

        const val TABLE_CART = "tbl_cart"
        /**
         * Used in both the cart and item tables. Cart lookups, updates and deletes match on it as
         * text through a bound "?" argument.
         */
        const val COLUMN_ITEM_ID = "item_id"

        const val COLUMN_IMAGE_PATH = "imagepath"
        const val COLUMN_PRICE = "price"

        const val COLUMN_QTY = "qty"
        const val COLUMN_TOTAL = "total"

        //////tbl_item///////
        const val TABLE_ITEM = "tbl_item"

        const val COLUMN_IS_NOT_AVAILABLE = "isnotavailable"
        const val COLUMN_IS_OUT_OF_STOCK = "isoutofstock"
        const val COLUMN_USER_ID = "userid"
        const val COLUMN_NAME = "name"
        const val COLUMN_HSN = "hsn"
        const val COLUMN_CODE = "code"
        const val COLUMN_IGST = "igst"
        const val COLUMN_SGST = "sgst"
        const val COLUMN_CGST = "cgst"
        const val COLUMN_CESS = "cess"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_IS_FLAT_DISCOUNT = "isflatdiscount"

        const val COLUMN_UNIT = "unit"
        const val COLUMN_ITEM_DESCRIPTION = "itemdescription"
        const val COLUMN_ITEM_CATEGORY_FIRST_ID = "itemcategoryfirstid"
        const val COLUMN_ITEM_CATEGORY_SECOND_ID = "itemcategorysecondid"
        const val COLUMN_ITEM_CATEGORY_THIRD_ID = "itemcategorythirdid"
        const val COLUMN_ITEM_CATEGORY_FIRST_NAME = "itemcategoryfirstname"
        const val COLUMN_ITEM_CATEGORY_SECOND_NAME = "itemcategorysecondname"
        const val COLUMN_ITEM_CATEGORY_THIRD_NAME = "itemcategorythirdname"

    }

    /**
     * Does not check for an existing category_id, so inserting the same category twice leaves two
     * rows. Calling deleteAllCategory first replaces the whole list.
     */
    fun insertCategory(category: Category) {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(COLUMN_CATEGORY_ID, category.id)
        contentValues.put(COLUMN_CATEGORY_NAME, category.name)
        contentValues.put(COLUMN_ACTIVE, category.active)
        contentValues.put(COLUMN_CATEGORY_REMARK, category.remark)
        db.insert(TABLE_CATEGORY, null, contentValues)
        db.close()
    }



    /**
     * Adds to the cart, merging with an existing entry. If a row with this item_id exists, the
     * incoming qty and total are added to it; otherwise a new row is inserted with the values as
     * given.
     */
    fun insertItemInCart(cart: CartResponse) {

        val db = this.writableDatabase

        // Only qty and total are needed for the merge, and item_id is matched as the string form
        // of cart.id.
        val cursor = db.query(
            TABLE_CART,
            arrayOf(COLUMN_ITEM_ID, COLUMN_QTY, COLUMN_TOTAL),
            "$COLUMN_ITEM_ID = ?",
            arrayOf(cart.id.toString()),
            null,
            null,
            null
        )

        // With several rows for the same item_id, only the first one returned is read for the
        // running sums.
        if (cursor.moveToFirst()) {
            val currentQty = cursor.getInt(cursor.getColumnIndex(COLUMN_QTY))
            val currentTotal = cursor.getFloat(cursor.getColumnIndex(COLUMN_TOTAL))
            // qty and total must be non-null numeric strings, or this throws. Example: a stored
            // qty of 2 and total of 200.0, plus an incoming "1" and "100", give 3 and 300.0.
            val newQty = cart.qty!!.toInt() + currentQty
            val newTotal = cart.total!!.toFloat() + currentTotal

            val values = ContentValues().apply {
                put(COLUMN_QTY, newQty)
                put(COLUMN_TOTAL, newTotal)
            }

            // The where clause matches every row with this item_id, so duplicate rows all receive
            // the same merged values.
            db.update(TABLE_CART, values, "$COLUMN_ITEM_ID = ?", arrayOf(cart.id.toString()))
        } else {
            val values = ContentValues().apply {
                put(COLUMN_ITEM_ID, cart.id)
                put(COLUMN_NAME, cart.name)
                put(COLUMN_IMAGE_PATH, cart.imagepath)
                put(COLUMN_PRICE, cart.price)
                put(COLUMN_QTY, cart.qty)
                put(COLUMN_TOTAL, cart.total)
                put(COLUMN_CATEGORY_REMARK, cart.remark)
            }

            db.insert(TABLE_CART, null, values)
        }

        // The cursor is closed before the database it came from.
        cursor.close()
        db.close()


    }





    /**
     * Zeroes qty and total on every cart row without deleting any. getSelectedCartItems leaves
     * these rows out, but getAllCartItems still returns them.
     */
    fun resetCartItems() {
        val db = this.writableDatabase

        // Stored into TEXT columns, so these become the text "0", which the qty > 0 filter in
        // getSelectedCartItems excludes.
        val newQty = 0
        val newTotal = 0

        val values = ContentValues().apply {
            put(COLUMN_QTY, newQty)
            put(COLUMN_TOTAL, newTotal)
        }

        // A null where clause touches every cart row, including rows that are already at zero.
        db.update(TABLE_CART, values, null, null)

        db.close()
    }

    /**
     * Unlike insertItemInCart, this never looks for an existing row, so repeated calls leave
     * several rows with the same item_id. getCartItemById then sees only the first of them, and
     * the update and delete methods act on all of them.
     */
    fun appendItemToCart(cart: CartResponse) {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(COLUMN_ITEM_ID, cart.id)
        contentValues.put(COLUMN_NAME, cart.name)
        contentValues.put(COLUMN_IMAGE_PATH, cart.imagepath)
        contentValues.put(COLUMN_PRICE, cart.price)
        contentValues.put(COLUMN_QTY, cart.qty)
        contentValues.put(COLUMN_TOTAL, cart.total)
        contentValues.put(COLUMN_CATEGORY_REMARK, cart.remark)
        db.insert(TABLE_CART, null, contentValues)
        db.close()
    }


    /**
     * The item name goes into the "name" column, where the item readers fetch it through
     * COLUMN_NAME.
     */
    fun insertItem(item: Item) {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(COLUMN_ITEM_ID, item.id)
        contentValues.put(COLUMN_IS_NOT_AVAILABLE, item.isnotavailable)
        contentValues.put(COLUMN_IS_OUT_OF_STOCK, item.isoutofstock)
        contentValues.put(COLUMN_USER_ID, item.userid)
        contentValues.put(COLUMN_NAME, item.name)
        contentValues.put(COLUMN_HSN, item.hsn)
        contentValues.put(COLUMN_CODE, item.code)
        contentValues.put(COLUMN_IGST, item.igst)
        contentValues.put(COLUMN_SGST, item.sgst)
        contentValues.put(COLUMN_CGST, item.cgst)
        contentValues.put(COLUMN_CESS, item.cess)
        contentValues.put(COLUMN_DISCOUNT, item.discount)
        contentValues.put(COLUMN_IS_FLAT_DISCOUNT, item.isflatdiscount)
        contentValues.put(COLUMN_IMAGE_PATH, item.imagepath)
        contentValues.put(COLUMN_UNIT, item.unit)
        contentValues.put(COLUMN_ACTIVE, item.active)
        contentValues.put(COLUMN_PRICE, item.price)
        contentValues.put(COLUMN_ITEM_DESCRIPTION, item.itemdescription)
        contentValues.put(COLUMN_ITEM_CATEGORY_FIRST_ID, item.itemcategoryfirstid)
        contentValues.put(COLUMN_ITEM_CATEGORY_SECOND_ID, item.itemcategorysecondid)
        contentValues.put(COLUMN_ITEM_CATEGORY_THIRD_ID, item.itemcategorythirdid)
        contentValues.put(COLUMN_ITEM_CATEGORY_FIRST_NAME, item.itemcategoryfirstname)
        contentValues.put(COLUMN_ITEM_CATEGORY_SECOND_NAME, item.itemcategorysecondname)
        contentValues.put(COLUMN_ITEM_CATEGORY_THIRD_NAME, item.itemcategorythirdname)
        db.insert(TABLE_ITEM, null, contentValues)
        db.close()
    }



    /**
     * Sets an absolute quantity and recomputes total as unit price times quantity. For example,
     * price "120.5" with quantity 3 stores 361.5. A quantity of zero or less removes every row for
     * the item instead.
     */
    fun updateItemQuantity(itemId: String, newQuantity: Int, price: String) {
        Log.e("TAG", "itemId "+itemId)
        Log.e("TAG", "newQuantity "+newQuantity)
        val db = this.writableDatabase
        val newPrice = price.toDouble() * newQuantity
        if (newQuantity > 0) {
            val contentValues = ContentValues().apply {
                put(COLUMN_QTY, newQuantity)
                put(COLUMN_TOTAL, newPrice)
            }
            db.update(TABLE_CART, contentValues, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
            Log.e("TAG", "updateItemQuantity")
        } else {
            db.delete(TABLE_CART, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
            Log.e("TAG", "insert")
        }
        db.close()
    }

    /**
     * Returns null when no row matches. The Int id is bound as its string form to compare with the
     * text item_id, and only the first matching row is returned.
     */
    fun getCartItemById(itemId: Int): CartResponse? {
        val db = this.readableDatabase
        var cartItem: CartResponse? = null

        val selectQuery = "SELECT * FROM $TABLE_CART WHERE $COLUMN_ITEM_ID = ?"
        val cursor: Cursor = db.rawQuery(selectQuery, arrayOf(itemId.toString()))

        if (cursor.moveToFirst()) {
            // item_id is text, so getInt relies on SQLite's conversion, and text that is not
            // numeric reads as 0. The value is turned back into a string for the returned object.
            val itemid = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
            val itemname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
            val itemimage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
            val itemprice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
            val itemqty = cursor.getString(cursor.getColumnIndex(COLUMN_QTY))
            val itemtotal = cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL))

            cartItem = CartResponse().apply {
                id = itemid.toString()
                name = itemname
                categoryname = ""
                imagepath = itemimage
                price = itemprice
                qty = itemqty
                // The stored remark is not read here, so callers always get an empty remark and
                // category name.
                remark = ""
                total = itemtotal
            }
        }

        cursor.close()
        db.close()
        return cartItem
    }


    /**
     * Like updateItemQuantity, but it leaves total as it was, so total is not recalculated from
     * the new quantity. Zero or less deletes the item's rows.
     */
    fun updateItemQtyOnly(itemId: String, newQuantity: Int) {
        val db = this.writableDatabase
        if (newQuantity>0) {
            val contentValues = ContentValues().apply {
                put(COLUMN_QTY, newQuantity)
            }
            db.update(TABLE_CART, contentValues, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        }else{
            db.delete(TABLE_CART, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        }


        db.close()
    }

    /**
     * Returns categories in insertion order, since they are sorted by the local autoincrement id.
     * An empty table gives an empty list.
     */
    fun getAllCategory(): List<Category> {
        val categoryList = ArrayList<Category>()

        val db = this.readableDatabase
        val selectQuery = "SELECT * FROM $TABLE_CATEGORY ORDER BY $COLUMN_ID ASC"
        val cursor: Cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                // category_id is stored as text and read back through SQLite's integer conversion.
                val cid = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_ID))
                val categoryName = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_NAME))
                val active = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val remark = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_REMARK))
                val categoryDataItem = Category(categoryName, active, remark, cid)
                categoryList.add(categoryDataItem)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return categoryList
    }



    /**
     * A call with no arguments resolves to this overload rather than the one below, because Kotlin
     * prefers the candidate that needs no default values. It returns the whole item table in
     * insertion order.
     */
    fun getAllItems(): List<Item> {
        val itemList = ArrayList<Item>()

        val db = this.readableDatabase
        val selectQuery = "SELECT * FROM $TABLE_ITEM ORDER BY $COLUMN_ID ASC"
        val cursor: Cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                val itemid = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemimage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                val active = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val itemprice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                val description = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_DESCRIPTION))
                // The stored name and item_id go into name and id, which the item dialog reads.
                val itemDataItem = Item(
                    itemdescription = description,
                    active = active,
                    imagepath = itemimage,
                    price = itemprice,
                    name = itemname,
                    id = itemid
                )
                itemList.add(itemDataItem)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return itemList
    }

    /**
     * Only the first of the three category ids is matched, so an item filed under a category only
     * as its second or third is not returned. The filter is bound as text, so 5 matches the stored
     * "5". Because a plain call with no argument goes to the overload above, this version lists
     * everything only when null is passed explicitly.
     */
    fun getAllItems(idFilter: Int? = null): List<Item> {
        val itemList = ArrayList<Item>()
        val db = this.readableDatabase

        val query: String
        if (idFilter != null) {
            // If idFilter is provided, modify the query to filter items based on the category ID
            query = "SELECT * FROM $TABLE_ITEM WHERE $COLUMN_ITEM_CATEGORY_FIRST_ID = ? ORDER BY $COLUMN_ID ASC"
        } else {
            // If idFilter is not provided, select all items
            query = "SELECT * FROM $TABLE_ITEM ORDER BY $COLUMN_ID ASC"
        }

        val cursor: Cursor = if (idFilter != null) {
            // Execute the query with the provided idFilter argument
            db.rawQuery(query, arrayOf(idFilter.toString()))
        } else{
            // Execute the query without any arguments
            db.rawQuery(query, null)
        }

        if (cursor.moveToFirst()) {
            do {
                // The mapping is the same as in the overload above, and the fields not read here
                // stay at the Item defaults.
                val itemid = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemimage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                val active = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val itemprice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                val description = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_DESCRIPTION))
                val itemDataItem = Item(
                    itemdescription = description,
                    active = active,
                    imagepath = itemimage,
                    price = itemprice,
                    name = itemname,
                    id = itemid
                )

                itemList.add(itemDataItem)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return itemList
    }


    /**
     * Returns every cart row, including those that resetCartItems set to zero, in insertion order.
     * It is the only cart reader that passes the stored remark through.
     */
    fun getAllCartItems(): List<CartResponse> {
        val itemList = ArrayList<CartResponse>()

        val db = this.readableDatabase
        val selectQuery = "SELECT * FROM $TABLE_CART ORDER BY $COLUMN_ID ASC"
        val cursor: Cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                val itemid = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemimage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                 val itemprice  = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                 val itemqty  = cursor.getString(cursor.getColumnIndex(COLUMN_QTY))
                 val itemtotal  = cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL))
                 val remarks  = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_REMARK))
                val cartItem = CartResponse()
                cartItem.id = itemid.toString()
                // Calling toString on a null column value gives the text "null" rather than null.
                cartItem.name = itemname.toString()
                cartItem.categoryname = ""
                cartItem.imagepath = itemimage.toString()
                cartItem.price = itemprice.toString()
                cartItem.qty = itemqty.toString()
                cartItem.remark = remarks
                cartItem.total = itemtotal.toString()
                itemList.add(cartItem)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return itemList
    }

    /**
     * Returns only the cart rows with a positive quantity, in insertion order, with remark and
     * category name left empty.
     */
    fun getSelectedCartItems(): List<CartResponse> {
        val itemList = ArrayList<CartResponse>()

        val db = this.readableDatabase
        // qty has TEXT affinity, so SQLite compares it with 0 as text. "0" is dropped, while "2"
        // and "10" are kept.
        val selectQuery = "SELECT * FROM $TABLE_CART WHERE $COLUMN_QTY > 0 ORDER BY $COLUMN_ID ASC"
        val cursor: Cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                // whereas the other readers' getColumnIndex returns -1.
                val itemid = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ITEM_ID))
                val itemname = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME))
                val itemimage = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IMAGE_PATH))
                val itemprice = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PRICE))
                val itemqty = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_QTY))
                val itemtotal = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TOTAL))
                val cartItem = CartResponse()
                cartItem.id = itemid.toString()
                cartItem.name = itemname
                cartItem.categoryname = ""
                cartItem.imagepath = itemimage
                cartItem.price = itemprice
                cartItem.qty = itemqty
                cartItem.remark = ""
                cartItem.total = itemtotal
                itemList.add(cartItem)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return itemList
    }




    /**
     * Deletes all rows but keeps the table. AUTOINCREMENT ids keep counting from the highest one
     * ever used, so ids are not reused.
     */
    fun deleteAllCategory() {
        val db = this.writableDatabase
        db.delete(TABLE_CATEGORY, null, null)
        db.close()
    }

    fun deleteAllItems() {
        val db = this.writableDatabase
        db.delete(TABLE_ITEM, null, null)
        db.close()
    }

    /**
     * Removes cart rows entirely, whereas resetCartItems keeps them with zero quantity and total.
     */
    fun deleteCart() {
        val db = this.writableDatabase
        db.delete(TABLE_CART, null, null)
        db.close()
    }



}
