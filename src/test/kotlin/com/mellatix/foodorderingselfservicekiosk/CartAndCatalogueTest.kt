/*
 * Robolectric tests of the home screen's cart and catalogue. They drive MainActivity as a user
 * would and read back the RecyclerView rows it binds. Before the screen is built, DatabaseHelper
 * seeds items and categories directly; afterwards it checks what the cart table holds. Each tap
 * idles the main looper so that work posted by the click runs before the assertions. A fresh app
 * starts with four demo cart lines at quantity 0. Items added from the catalogue dialog follow
 * them from adapter position 4 on.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.SplashActivity
import com.mellatix.foodorderingselfservicekiosk.adapter.CartAdapter
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The tall screen lets every row used below be laid out. For a row that is not laid out,
 * findViewHolderForAdapterPosition returns null and row() throws.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class CartAndCatalogueTest {
    /**
     * This is a getter, so each use reads the application of the running test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val rs get() = ctx.getString(R.string.rs)
    /**
     * Drawable ids of the four demo lines, in cart order, used to tell demo pictures apart from
     * any other picture.
     */
    private val demoPics = listOf(R.drawable.prasad2, R.drawable.prasad1, R.drawable.prasad3, R.drawable.prasad)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * setup() takes the activity through its start-up lifecycle; the idle then lets the lists it
     * fills get bound.
     */
    private fun home(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun rv(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)!!
    private fun row(a: Activity, id: Int, pos: Int): View =
        rv(a, id).findViewHolderForAdapterPosition(pos)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun total(a: Activity) = a.findViewById<TextView>(R.id.tvTotal)!!.text.toString()
    /**
     * Gives the resource id the row's image was created from, or 0 when the row has no drawable.
     */
    private fun pic(v: View) = v.findViewById<ImageView>(R.id.ivProduct)!!.drawable?.let { shadowOf(it).createdFromResId } ?: 0
    private fun tap(v: View) { v.performClick(); idle() }

    @Test
    fun demoCartSeedsOnceTapsAddCancelAndRelaunchZero() {
        var a = home()
        val names = listOf("Ram Mandir Ayodhya Temple Prasad", "Shirdi Sai Baba Temple Prasad",
            "Vaishno Devi Temple Prasad", "Ambaji Temple Prasad")
        val prices = listOf(50, 30, 20, 50)
        // The demo lines come with their names, prices and pictures, quantity 0 and row total 0.
        assertEquals(4, rv(a, R.id.rvCart).adapter!!.itemCount)
        for (i in 0..3) {
            val r = row(a, R.id.rvCart, i)
            assertEquals(names[i], r.text(R.id.tvItemName))
            assertEquals("Price: $rs ${prices[i]}", r.text(R.id.tvItemPrice))
            assertEquals("0", r.text(R.id.tvQty))
            assertEquals("Total: $rs 0", r.text(R.id.tvTotalPrice))
            assertEquals(demoPics[i], pic(r))
        }
        // The footer total prints as a decimal (0.0), unlike the row totals (0).
        assertEquals("$rs 0.0", total(a))
        // Each tap on a cart row adds one unit: two taps on the 30-priced line give quantity 2 and
        // 2 × 30 = 60.0.
        tap(row(a, R.id.rvCart, 1))
        tap(row(a, R.id.rvCart, 1))
        assertEquals("2", row(a, R.id.rvCart, 1).text(R.id.tvQty))
        assertEquals("Total: $rs 60.0", row(a, R.id.rvCart, 1).text(R.id.tvTotalPrice))
        assertEquals("$rs 60.0", total(a))
        // Cancel sets quantities back to 0 but keeps the lines.
        tap(a.findViewById<View>(R.id.btncancel)!!)
        assertEquals("0", row(a, R.id.rvCart, 1).text(R.id.tvQty))
        assertEquals("$rs 0.0", total(a))

        tap(row(a, R.id.rvCart, 0))
        assertEquals("$rs 50.0", total(a))
        // With API settings marked done, the splash routes to MainActivity after its two-second
        // delay instead of to ApiSettingActivity.
        PrefManager.saveBoolean(ctx, PrefManager.PREF_IS_API_SETTING, true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        a = next(splash, MainActivity::class.java).also { idle() }
        assertEquals("0", row(a, R.id.rvCart, 0).text(R.id.tvQty))
        assertEquals("$rs 0.0", total(a))
        // The relaunch zeroes quantities but keeps all four rows in the table.
        assertEquals(4, DatabaseHelper(ctx).getAllCartItems().size)
    }

    @Test
    fun syncedItemOpensDialogValidatesQuantityAndAddsOrMerges() {
        DatabaseHelper(ctx).insertItem(Item(id = 101, name = "Masala Dosa", code = "BF01", price = "80",
            itemdescription = "Rice crepe", imagepath = "", active = true, itemcategoryfirstid = 1))
        val a = home()
        assertEquals(1, rv(a, R.id.rvItem).adapter!!.itemCount)
        val item = row(a, R.id.rvItem, 0)
        assertEquals("Masala Dosa", item.text(R.id.tvItemName))
        assertEquals("$rs 80", item.text(R.id.tvItemPrice))

        tap(item)
        var d = latestDialog()!!
        assertEquals("Masala Dosa", d.text(R.id.tvItemName))
        assertEquals("Rice crepe", d.text(R.id.tvItemDescription))
        assertEquals("$rs 80", d.text(R.id.tvItemPrice))
        val qty = d.findViewById<EditText>(R.id.etCountMale)!!
        // The dialog starts at 1, and minus does not take it below 1.
        tap(d.findViewById<View>(R.id.ivMinusMale)!!)
        assertEquals("1", qty.text.toString())
        tap(d.findViewById<View>(R.id.ivPlusMale)!!)
        assertEquals("2", qty.text.toString())
        for (bad in listOf("", "0")) {
            ShadowToast.reset()
            qty.setText(bad)
            tap(d.findViewById<View>(R.id.btnAddToCart)!!)
            assertEquals(ctx.getString(R.string.enter_qty), latestToast())
            assertTrue(d.isShowing)
        }
        assertEquals(4, DatabaseHelper(ctx).getAllCartItems().size)
        qty.setText("3")
        tap(d.findViewById<View>(R.id.btnAddToCart)!!)
        assertFalse(d.isShowing)
        // The new item becomes a fifth line, with 3 × 80 = 240.0 in the footer.
        assertEquals(5, rv(a, R.id.rvCart).adapter!!.itemCount)
        assertEquals("3", row(a, R.id.rvCart, 4).text(R.id.tvQty))
        assertEquals("$rs 240.0", total(a))
        assertFalse(pic(row(a, R.id.rvCart, 4)) in demoPics)
        // A holder that showed a demo picture, rebound to the synced line as recycling does.
        val cart = rv(a, R.id.rvCart)
        // Rebinding the holder at position 0 to position 4 must replace its demo picture, so a
        // recycled view does not keep a stale image.
        val holder = cart.findViewHolderForAdapterPosition(0) as CartAdapter.MyViewHolder
        (cart.adapter as CartAdapter).onBindViewHolder(holder, 4)
        assertFalse(pic(holder.itemView) in demoPics)

        // Adding the same item again merges into its line: the dialog goes 1 → 3, the line goes 3
        // + 3 = 6, and 6 × 80 = 480.0, with no new row.
        tap(row(a, R.id.rvItem, 0))
        d = latestDialog()!!
        tap(d.findViewById<View>(R.id.ivPlusMale)!!)
        tap(d.findViewById<View>(R.id.ivPlusMale)!!)
        tap(d.findViewById<View>(R.id.btnAddToCart)!!)
        assertEquals(5, rv(a, R.id.rvCart).adapter!!.itemCount)
        assertEquals("6", row(a, R.id.rvCart, 4).text(R.id.tvQty))
        assertEquals("$rs 480.0", total(a))
    }

    @Test
    fun categoriesListFirstHighlightedAndTapFiltersItems() {
        val db = DatabaseHelper(ctx)
        db.insertCategory(Category("Breakfast", true, "", 1))
        db.insertCategory(Category("Drinks", true, "", 3))
        // Item 101 is in category 1; items 105 and 106 are in category 3.
        for ((id, category) in listOf(101 to 1, 105 to 3, 106 to 3)) db.insertItem(Item(id = id, name = "i$id",
            price = "10", itemdescription = "", imagepath = "", active = true, itemcategoryfirstid = category))
        val a = home()
        fun items() = (0 until rv(a, R.id.rvItem).adapter!!.itemCount).map { row(a, R.id.rvItem, it).text(R.id.tvItemName) }
        // Throws ClassCastException if a category row's background is not a ColorDrawable.
        fun highlighted() = (0..1).map { (row(a, R.id.rvCategory, it).background as ColorDrawable).color == ctx.getColor(R.color.colorPrimary) }
        assertEquals(listOf("Breakfast", "Drinks"), (0..1).map { row(a, R.id.rvCategory, it).text(R.id.name) })
        assertEquals(listOf(true, false), highlighted())
        // The first category is selected at start, so only its item is listed.
        assertEquals(listOf("i101"), items())

        // The tap goes to the row's line view, not the row itself.
        tap(row(a, R.id.rvCategory, 1).findViewById<View>(R.id.line)!!)
        assertEquals(listOf(false, true), highlighted())
        assertEquals(listOf("i105", "i106"), items())
        tap(row(a, R.id.rvItem, 1))
        // The dialog's default quantity of 1 gives a total of 1 × 10 = 10.0 for the new line at
        // position 4.
        tap(latestDialog()!!.findViewById<View>(R.id.btnAddToCart)!!)
        assertEquals("i106", row(a, R.id.rvCart, 4).text(R.id.tvItemName))
        assertEquals("$rs 10.0", total(a))
    }

    @Test
    fun cartMergesAddsUpDeletesAtZeroAndListsOnlyPositiveQty() {
        val db = DatabaseHelper(ctx)
        fun line(id: String, qty: String, total: String) = CartResponse().also {
            it.id = id; it.name = "n$id"; it.imagepath = ""; it.price = "50"; it.qty = qty; it.total = total
        }
        // Two inserts with the same id merge: quantity 2 + 1 = 3 and total 100 + 50 = 150. The
        // line with quantity 0 is still stored, so the size is 2, but it is not among the selected
        // items.
        db.insertItemInCart(line("7", "2", "100"))
        db.insertItemInCart(line("7", "1", "50"))
        db.insertItemInCart(line("8", "0", "0"))
        assertEquals(2, db.getAllCartItems().size)
        val merged = db.getCartItemById(7)!!
        assertEquals(3, merged.qty!!.toInt())
        assertEquals(150.0, merged.total!!.toDouble(), 0.0)
        assertEquals(listOf("7"), db.getSelectedCartItems().map { it.id })
        // Setting the quantity to 0 deletes the line instead of storing 0.
        db.updateItemQuantity("7", 0, "50")
        assertNull(db.getCartItemById(7))
        assertTrue(db.getSelectedCartItems().isEmpty())
    }
}
