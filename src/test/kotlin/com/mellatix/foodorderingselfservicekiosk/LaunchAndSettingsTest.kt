/*
 * Robolectric tests of the launch route and the settings screens. They cover the manifest's
 * launcher activity, the ApiSettingActivity form, MainActivity's drawer and PIN gate, and
 * SettingActivity's switches and dialogs. Each test writes preferences through PrefManager
 * (imported as P) before building an activity and reads them back afterwards, because those keys
 * are what the screens share. Time moves only when the looper is idled for a set span, which is
 * what runs delayed posts such as the splash's two-second route. The last test checks that Logger
 * forwards level, message and throwable to android.util.Log.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.core.view.GravityCompat.START
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.*
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityMainBinding
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager as P
import com.tortatec.logger.Logger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchAndSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * With the default of 0 ms, it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun launch(): Activity {
        // The activity class is taken from the launch intent, so whatever the manifest marks as
        // launcher is what starts.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }
    /**
     * Reading the next started intent consumes it; the result is null when nothing was started.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
    private inline fun <reified T : Activity> open() = Robolectric.buildActivity(T::class.java).setup().get()
    private fun <T : View> Dialog.v(id: Int): T = requireViewById<T>(id)
    private fun Dialog.type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) = v<View>(id).performClick().also { idle() }
    private fun str(key: String) = P.getString(app, key)
    private fun flag(key: String) = P.getBoolean(app, key)
    private fun toast(id: Int) = assertEquals(app.getString(id), latestToast())

    /** Draws the window frame by frame, as the screen does, so the drawer's slide runs. */
    private fun frames(a: Activity) = repeat(10) {
        // Ten frames of 100 ms give the slide 1 s of looper time, and each frame draws into a
        // 320×470 bitmap.
        idle(100)
        a.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
    }

    /** Taps the settings row showing [label] (its android:onClick); returns the dialog it opens. */
    private fun tapRow(a: Activity, label: Int): Dialog {
        // Depth-first search for a TextView whose text equals the label exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == a.getString(label)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(a.window.decorView)!!.performClick()
        idle()
        return latestDialog()!!.also { assertTrue(it.isShowing) }
    }

    @Test
    fun splashFillsDefaultsZeroesCartAndRoutesAfterTwoSeconds() {
        // A cart line with quantity 2 shows that the splash sets every quantity back to 0.
        DatabaseHelper(app).insertItemInCart(CartResponse().apply { id = "9"; name = "Tea"; imagepath = ""; price = "10"; qty = "2"; total = "20" })
        // A template that is already stored is kept; only missing ones get defaults.
        P.saveString(app, P.PREF_TEMPLATE_FAIL, "Oops")
        // t0 is taken before launch, so the delay counts from there: idling up to t0 + 1999 ms
        // starts nothing, and one more millisecond triggers the route.
        val t0 = SystemClock.uptimeMillis()
        val splash = launch()
        assertEquals("Version : 1.0", splash.requireViewById<TextView>(R.id.tvVersion).text.toString())
        assertTrue(flag(P.PREF_SOUND))
        assertEquals("Welcome to Example Store", str(P.PREF_TEMPLATE_NEW))
        assertEquals("Oops", str(P.PREF_TEMPLATE_FAIL))
        assertEquals(listOf("0"), DatabaseHelper(app).getAllCartItems().map { it.qty })
        idle(t0 + 1999 - SystemClock.uptimeMillis())
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(1)
        // Without PREF_IS_API_SETTING, the splash routes to ApiSettingActivity and finishes
        // itself.
        assertEquals(ApiSettingActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)

        P.saveBoolean(app, P.PREF_IS_API_SETTING, true)
        // Sound switched off stays off, so the defaults do not overwrite stored values.
        P.saveBoolean(app, P.PREF_SOUND, false)
        val again = launch()
        idle(2000)
        assertEquals(MainActivity::class.java.name, started(again))
        assertFalse(flag(P.PREF_SOUND))
    }

    @Test
    fun apiSettingSaveReportsFirstEmptyFieldThenSavesAndOpensMain() {
        val a = open<ApiSettingActivity>()
        val save = a.requireViewById<View>(R.id.btnSave)
        // Each pass saves with this field and every later field still empty. It expects the toast
        // for the first empty field, no navigation and nothing stored, and then fills that field.
        // The text "v$field" is built from the view id's number.
        for ((field, message) in listOf(R.id.etApiKey to R.string.enter_api_key, R.id.etUserName to R.string.enter_username, R.id.etPosId to R.string.enter_pos_name)) {
            save.performClick()
            idle()
            toast(message)
            assertNull(started(a))
            assertFalse(P.contains(app, P.PREF_API_KEY) || flag(P.PREF_IS_API_SETTING))
            a.requireViewById<EditText>(field).setText("v$field")
        }
        save.performClick()
        idle()
        assertEquals(listOf(R.id.etApiKey, R.id.etUserName, R.id.etPosId).map { "v$it" }, listOf(P.PREF_API_KEY, P.PREF_USER_NAME, P.PREF_POS_NAME).map { str(it) })
        assertTrue(flag(P.PREF_IS_API_SETTING))
        assertEquals(MainActivity::class.java.name, started(a))
    }

    @Test
    fun mainDrawerDashboardAndSettingsWithoutLock() {
        val a = open<MainActivity>()
        val b = ActivityMainBinding.bind(a.requireViewById<View>(R.id.drawerLayout))
        val toolbar = b.toolbar.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        frames(a)
        assertTrue(b.drawerLayout.isDrawerOpen(START))
        // Dashboard replaces HomeFragment with a new instance and closes the drawer.
        val home = a.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(home is HomeFragment)
        b.navMenuItems.lineDashboard.performClick()
        frames(a)
        val now = a.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(now is HomeFragment && now !== home)
        assertFalse(b.drawerLayout.isDrawerOpen(START))
        b.navMenuItems.lineSetting.performClick()
        assertEquals(SettingActivity::class.java.name, started(a))
    }

    @Test
    fun settingsAskPinWhenScreenLockOn() {
        P.saveBoolean(app, P.PREF_IS_SCREEN_LOCK, true)
        P.saveString(app, P.PREF_IS_SCREEN_LOCK_PIN, "123456")
        val a = open<MainActivity>()
        val setting = a.requireViewById<View>(R.id.lineSetting)
        // A five-digit PIN gives enter_valid_input and a wrong six-digit PIN gives invalid_pin;
        // only the stored PIN opens SettingActivity.
        for ((pin, message) in listOf("12345" to R.string.enter_valid_input, "654321" to R.string.invalid_pin, "123456" to null)) {
            setting.performClick()
            idle()
            val d = latestDialog()!!
            d.type(R.id.otpView, pin)
            d.click(R.id.btnSubmit)
            if (message == null) break
            toast(message)
            assertNull(started(a))
            // Dismissing here makes latestDialog() return the next attempt's dialog.
            d.dismiss()
        }
        assertEquals(SettingActivity::class.java.name, started(a))
    }

    @Test
    fun screenLockAndCloudReceiptSwitches() {
        val a = open<SettingActivity>()
        val lock = a.requireViewById<CompoundButton>(R.id.swScreenLock)
        // Turning the lock on asks for a PIN. The flag is stored only after a valid six-digit PIN
        // is submitted.
        lock.performClick()
        idle()
        val d = latestDialog()!!
        d.type(R.id.otpView, "12345")
        d.click(R.id.btnSubmit)
        toast(R.string.enter_valid_input)
        assertFalse(flag(P.PREF_IS_SCREEN_LOCK))
        d.type(R.id.otpView, "246810")
        d.click(R.id.btnSubmit)
        assertTrue(flag(P.PREF_IS_SCREEN_LOCK) && !d.isShowing)
        assertEquals("246810", str(P.PREF_IS_SCREEN_LOCK_PIN))
        // Turning the lock off takes effect at once, without a dialog.
        lock.performClick()
        assertFalse(flag(P.PREF_IS_SCREEN_LOCK))
        // Cancel in the PIN dialog turns the switch off again.
        lock.performClick()
        idle()
        val cancelled = latestDialog()!!
        cancelled.click(R.id.btnCancel)
        assertFalse(lock.isChecked || flag(P.PREF_IS_SCREEN_LOCK))
        val cloud = a.requireViewById<CompoundButton>(R.id.swCloudRecipt)
        cloud.performClick()
        assertTrue(flag(P.PREF_IS_CLOUD_RECEIPT))
        cloud.performClick()
        assertFalse(flag(P.PREF_IS_CLOUD_RECEIPT))
        // A stored lock shows the switch on without asking the PIN again.
        P.saveBoolean(app, P.PREF_IS_SCREEN_LOCK, true)
        // The idle and the identity check show that no new PIN dialog was opened.
        assertTrue(open<SettingActivity>().requireViewById<CompoundButton>(R.id.swScreenLock).isChecked)
        idle()
        assertTrue(latestDialog() === cancelled)
    }

    @Test
    fun posAndPrinterDialogsPrefillValidateAndSave() {
        val keys = listOf(P.PREF_API_KEY, P.PREF_USER_NAME, P.PREF_POS_NAME)
        keys.forEachIndexed { i, k -> P.saveString(app, k, "old$i") }
        val a = open<SettingActivity>()
        val pos = tapRow(a, R.string.pos_setting)
        val fields = listOf(R.id.etApiKey, R.id.etUserName, R.id.etPosId)
        assertEquals(listOf("old0", "old1", "old2"), fields.map { pos.v<EditText>(it).text.toString() })
        pos.type(R.id.etApiKey, "k")
        pos.type(R.id.etUserName, "")
        // An empty user name is rejected before anything is saved, so even the edited API key
        // keeps its old value.
        pos.click(R.id.btnSave)
        toast(R.string.enter_username)
        assertTrue(pos.isShowing)
        assertEquals("old0", str(P.PREF_API_KEY))
        pos.type(R.id.etUserName, "u")
        pos.click(R.id.btnSave)
        // The POS field was not edited, so it keeps old2.
        assertEquals(listOf("k", "u", "old2"), keys.map { str(it) })
        assertFalse(pos.isShowing)

        // Spinner positions map to these constants in order: printer index 2 is BT_CAT_PRINTER and
        // size index 1 is PRINTER_3_INCH.
        assertEquals(listOf(Constant.BT_PRINTER, Constant.USB_PRINTER, Constant.BT_CAT_PRINTER, Constant.PRINTER_2_INCH, Constant.PRINTER_3_INCH),
            (a.resources.getStringArray(R.array.printer_array) + a.resources.getStringArray(R.array.printer_size_array)).toList())
        val printer = tapRow(a, R.string.printer_setting)
        printer.v<Spinner>(R.id.spinnerPrinter).setSelection(2)
        printer.v<Spinner>(R.id.spinnerPrinterSize).setSelection(1)
        printer.click(R.id.btnSave)
        assertEquals(Constant.BT_CAT_PRINTER, str(P.PREF_PRINTER_TYPE))
        assertEquals(Constant.PRINTER_3_INCH, str(P.PREF_PRINTER_SIZE))
        toast(R.string.success_connection)
    }

    @Test
    fun soundAndVoiceTemplateDialogsSaveAndGateSpeech() {
        P.saveBoolean(app, P.PREF_SOUND, true)
        P.saveString(app, P.PREF_TEMPLATE_NEW, "hello")
        val a = open<SettingActivity>()
        val keys = listOf(P.PREF_TEMPLATE_NEW, P.PREF_TEMPLATE_DISPLAY_QR, P.PREF_TEMPLATE_SUCCESS, P.PREF_TEMPLATE_FAIL, P.PREF_TEMPLATE_CANCEL, P.PREF_TEMPLATE_THANKYOU)
        val t = tapRow(a, R.string.voice_templates)
        assertEquals("hello", t.v<EditText>(R.id.etNew).text.toString())
        // The six fields go in the same order as keys, so field i is saved under keys[i].
        listOf(R.id.etNew, R.id.etDisplayQrCode, R.id.etDisplaySuccess, R.id.etDisplayFail, R.id.etDisplayCancel, R.id.etThankyou)
            .forEachIndexed { i, id -> t.type(id, "say $i") }
        t.click(R.id.btnApply)
        assertEquals((0..5).map { "say $it" }, keys.map { str(it) })
        toast(R.string.setting_saved)

        // The first pass turns sound off, because it was stored as on, and the second turns it
        // back on. Each dialog must open showing the opposite of what the pass sets.
        for (on in listOf(false, true)) {
            val s = tapRow(a, R.string.sound_setting)
            assertEquals(!on, s.v<CompoundButton>(R.id.swSound).isChecked)
            s.v<CompoundButton>(R.id.swSound).isChecked = on
            // Unchecking male while turning sound on stores the female voice.
            s.v<CompoundButton>(R.id.male).isChecked = !on
            s.click(R.id.btnSave)
            assertEquals(on, flag(P.PREF_SOUND))
            assertEquals(a.getString(if (on) R.string.female_voice else R.string.male_voice), str(P.PREF_VOICE_TYPE))
            AppUtilsCommon.playMessage(a, str(P.PREF_TEMPLATE_THANKYOU))
            // With sound off, playMessage creates no TextToSpeech at all.
            if (!on) assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine speaks only after onInit(SUCCESS). The text spoken is the thank-you
        // template, "say 5".
        tts.onInitListener.onInit(TextToSpeech.SUCCESS) // the engine is ready
        idle()
        assertEquals("say 5", tts.lastSpokenText)
    }

    @Test
    fun loggerPassesThroughToLog() {
        val boom = RuntimeException()
        Logger.v("LT", "v"); Logger.d("LT", "d"); Logger.i("LT", "i"); Logger.w("LT", "w"); Logger.e("LT", "e", boom); Logger.wtf("LT", "a")
        val logs = ShadowLog.getLogsForTag("LT")
        assertEquals(listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT), logs.map { it.type })
        // Messages come out in call order, one level each.
        assertEquals("vdiwea", logs.joinToString("") { it.msg })
        assertSame(boom, logs[4].throwable)
    }
}
