/*
 * Robolectric tests of device registration, credential fetch and data sync against BackendStub,
 * started for each test on a free port. The app reaches it because RetrofitClient reads the
 * kiosk.api.url system property on every use; withApiUrl sets that property and restores it
 * afterwards. Replies arrive off the main looper, so the helpers poll with waitFor until a new
 * dialog message, toast or log line shows up, instead of only idling. The tests read results from
 * dialogs, toasts, PrefManager and the app's "TAG" log lines.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import backend.BackendStub
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.ApiSettingActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.DataSyncActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.SettingActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DeviceAndSyncTest {
    /**
     * The stub's messages and issued credentials are keyed by this serial.
     */
    private val serial = AppUtilsCommon.getSerialNumber()
    /**
     * The order matches apikey, apiusername and posname in issued(), so the two lists can be
     * compared directly.
     */
    private val credKeys = listOf(PrefManager.PREF_API_KEY, PrefManager.PREF_USER_NAME, PrefManager.PREF_POS_NAME)

    @Test
    fun apiSettingRegisterAndGetCredential() = withFreshStub {
        val a = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        // The sticky battery broadcast (level 57, charging) is what Register later reports in
        // HealthJson.
        a.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        // Before registration, Get Credential fails and stores nothing, and the form stays empty.
        assertEquals("Device $serial is not registered", messageAfter(a.binding.btnGetCredential))
        assertEquals(listOf("", "", ""), credKeys.map { PrefManager.getString(a, it) })
        assertEquals("", a.binding.etApiKey.text.toString())
        assertEquals("Device registered: $serial", messageAfter(a.binding.btnRegister))
        // The request body is recovered from the last log line starting with "jsonParams".
        val sent = JSONObject(ShadowLog.getLogsForTag("TAG").last { it.msg.startsWith("jsonParams") }.msg.substringAfter("jsonParams"))
        val battery = JSONObject(sent.getString("HealthJson")).getJSONObject("batteryInfo")
        assertEquals(listOf(57, true), listOf(battery["level"], battery["charging"]))
        assertEquals("Credentials of device $serial", messageAfter(a.binding.btnGetCredential))
        val issued = issued(serial)
        assertEquals(issued, credKeys.map { PrefManager.getString(a, it) })
        assertEquals(issued, listOf(a.binding.etApiKey, a.binding.etUserName, a.binding.etPosId).map { it.text.toString() })
    }

    @Test
    fun posSettingDialogRegisterAndGetCredential() = withFreshStub {
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The dialog closes after each action, so the row is tapped again for Get Credential.
        row(s, R.string.pos_setting).performClick()
        assertEquals("Device registered: $serial", messageAfter(latestDialog()!!.findViewById<View>(R.id.btnRegister)!!))
        row(s, R.string.pos_setting).performClick()
        assertEquals("Credentials of device $serial", messageAfter(latestDialog()!!.findViewById<View>(R.id.btnGetCredential)!!))
        assertEquals(issued(serial), credKeys.map { PrefManager.getString(s, it) })
        // Leaving the screen while Register waits: the request is dropped, nothing more shows.
        val leaving = Robolectric.buildActivity(SettingActivity::class.java).setup()
        row(leaving.get(), R.string.pos_setting).performClick()
        latestDialog()!!.findViewById<View>(R.id.btnRegister)!!.performClick()
        val progress = latestDialog()!!
        leaving.pause().stop().destroy()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(latestDialog() === progress && !progress.isShowing)
    }

    @Test
    fun offlineShowsNoInternetAndServerDownShowsErrorToast() {
        val a = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        checkErrorPaths(a, listOf({ a.binding.btnRegister.performClick() }, { a.binding.btnGetCredential.performClick() }))
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each lambda opens the POS dialog first and then clicks the button, because every run
        // needs a fresh dialog.
        checkErrorPaths(s, listOf(R.id.btnRegister, R.id.btnGetCredential).map { id ->
            { row(s, R.string.pos_setting).performClick(); latestDialog()!!.findViewById<View>(id)!!.performClick() }
        })
    }

    @Test
    fun syncDataFillsTablesOnlyWithValidCredentials() = withFreshStub {
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val db = DatabaseHelper(s)
        db.insertCategory(Category("Old", true, "", 9))
        db.insertItem(Item(id = 99, name = "Old item", price = "1", active = true))
        // With credentials the stub does not accept, sync leaves the old rows untouched and shows
        // no dialog.
        saveCredentials(s, listOf("wrong", "nobody"))
        sync(s)
        assertEquals(listOf(9 to "Old"), db.getAllCategory().map { it.id to it.name })
        assertEquals(listOf(99 to "Old item"), db.getAllItems().map { it.id to it.name })
        assertNull(latestDialog())

        // Registering "sync-test" first makes the stub issue credentials that it then accepts.
        saveCredentials(s, issued("sync-test", register = true))
        val sync = sync(s)
        assertEquals(listOf(1 to "Breakfast", 2 to "Meals", 3 to "Drinks"), db.getAllCategory().map { it.id to it.name })
        val items = listOf(101 to "Masala Dosa", 102 to "Idli Vada", 103 to "Veg Thali", 104 to "Veg Biryani",
            105 to "Filter Coffee", 106 to "Mango Lassi")
        assertEquals(items, db.getAllItems().map { it.id to it.name })
        assertEquals(items, db.getAllItems(null).map { it.id to it.name })
        assertTrue((db.getAllCategory().map { it.active } + db.getAllItems().map { it.active } + db.getAllItems(null).map { it.active }).all { it == true })
        val dialog = latestDialog()!!
        // Ticking "don't ask again" before Close sets PREF_DATA_SYNC_FROM_SERVER, finishes the
        // sync screen and starts MainActivity.
        dialog.findViewById<CheckBox>(R.id.cbDontAskAgain)!!.isChecked = true
        dialog.findViewById<View>(R.id.btnclose)!!.performClick()
        assertTrue(!dialog.isShowing && sync.isFinishing)
        assertTrue(PrefManager.getBoolean(s, PrefManager.PREF_DATA_SYNC_FROM_SERVER))
        assertEquals(MainActivity::class.java.name, shadowOf(sync).nextStartedActivity.component!!.className)
    }

    /** Offline: each click shows the no-internet dialog and no progress (no request); server down: error toast. */
    private fun checkErrorPaths(a: Activity, clicks: List<() -> Unit>) {
        val manager = a.getSystemService(ConnectivityManager::class.java)!!
        val cm = shadowOf(manager)
        val online = manager.activeNetworkInfo
        // A disconnected active network makes the app treat the device as offline; the saved
        // network info is restored after the loop.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        for (click in clicks) {
            val before = ShadowDialog.getShownDialogs().size
            click()
            shadowOf(Looper.getMainLooper()).idle()
            // Only the dialogs shown by this click are checked: the last one must have a close
            // button, and none may be a progress dialog with animationView.
            val shown = ShadowDialog.getShownDialogs().drop(before)
            assertNotNull(shown.last().findViewById<View>(R.id.btnclose))
            assertTrue(shown.none { it.findViewById<View>(R.id.animationView) != null })
        }
        cm.setActiveNetworkInfo(online)
        // Binding port 0 picks a free loopback port, and the socket is closed at once, leaving a
        // port with no listener for the server-down case.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        withApiUrl("http://localhost:$closed/") {
            for (click in clicks) {
                val toasts = ShadowToast.shownToastCount()
                click()
                waitFor { ShadowToast.shownToastCount() > toasts }
                assertEquals(a.getString(R.string.error_server), latestToast())
            }
        }
    }

    private fun sync(s: Activity): Activity {
        ShadowLog.clear()
        row(s, R.string.sync_data).performClick()
        val d = next(s, DataSyncActivity::class.java)
        // Waits until the sync has logged two "url" lines, one per request it sends.
        waitFor { ShadowLog.getLogsForTag("TAG").count { it.msg.startsWith("url") } == 2 }
        return d
    }

    private fun saveCredentials(a: Activity, values: List<String>) =
        credKeys.zip(values).forEach { (k, v) -> PrefManager.saveString(a, k, v) }

    /**
     * Waits for a dialog other than the one shown before, with a non-empty message. The identity
     * check keeps an old dialog that is still open from counting.
     */
    private fun messageAfter(view: View): String? {
        val before = latestDialog()
        view.performClick()
        waitFor { latestDialog().let { it !== before && !it?.message().isNullOrEmpty() } }
        return latestDialog()!!.message()
    }

    /**
     * Returns the first view whose text matches the label; it throws if there is none.
     */
    private fun row(a: Activity, text: Int): View =
        ArrayList<View>().also { a.window.decorView.findViewsWithText(it, a.getString(text), View.FIND_VIEWS_WITH_TEXT) }.first()

    /** What the stub issued to [serial] (registering it first when asked). */
    private fun issued(serial: String, register: Boolean = false) =
        stubCredentials(serial, register).let { c -> listOf("apikey", "apiusername", "posname").map { c.getString(it) } }

    private fun withFreshStub(block: () -> Unit) {
        val stub = BackendStub.start(0)
        // The stub is stopped even when the block fails.
        try { withApiUrl("http://localhost:${stub.port()}/", block) } finally { stub.stop() }
    }

    private fun withApiUrl(url: String, block: () -> Unit) {
        val old = System.getProperty("kiosk.api.url")
        System.setProperty("kiosk.api.url", url)
        // A property that was not set before is cleared again instead of being left set to url.
        try { block() } finally { if (old == null) System.clearProperty("kiosk.api.url") else System.setProperty("kiosk.api.url", old) }
    }
}
