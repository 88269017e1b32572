/*
 * Shows a timed launch screen that seeds default settings and clears the cart before routing the
 * kiosk onward. onCreate fills in missing preference values, asks DatabaseHelper to reset the cart
 * items, then shows the app version and schedules navigation after splashScreenDuration. When the
 * delay ends, the saved API-setting flag picks MainActivity or ApiSettingActivity. The splash then
 * finishes, so Back cannot return to it.
 */
package com.mellatix.foodorderingselfservicekiosk.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.ApiSettingActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivitySplashBinding
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Delay in milliseconds, so 2000L gives a two-second splash.
     */
    val splashScreenDuration: Long = 2000L
    /**
     * Built when the activity object is constructed, so it is handed the activity before onCreate
     * runs.
     */
    private val dbHelper = DatabaseHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultPref()
        dbHelper.resetCartItems()
        initCom()
    }

    private fun initCom() {
        binding.tvVersion.text = AppUtilsCommon.getAppVersion(this)
        // A Handler made without a Looper binds to the current thread's looper, here the main
        // thread, so the delayed Runnable runs on the UI thread.
        val handler = Handler()
        handler.postDelayed(Runnable
        {
            // If the flag reads true the kiosk opens MainActivity, otherwise ApiSettingActivity.
            // Both branches call finish to drop the splash.
            if (PrefManager.getBoolean(this, PrefManager.PREF_IS_API_SETTING)) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, ApiSettingActivity::class.java)
                startActivity(intent)
                finish()
            }
        }, splashScreenDuration)
    }

    // Fills in default display templates that have not been set yet
    private fun setDefaultPref() {

        // Any exception is swallowed, so a failure here skips the remaining defaults and startup
        // continues.
        try {
            // Sound is checked with contains rather than by value, so a saved false is kept and
            // only a missing key becomes true.
            if (!PrefManager.contains(this, PrefManager.PREF_SOUND)) {
                PrefManager.saveBoolean(this, PrefManager.PREF_SOUND, true)
            }

            // Each template is written only when it is null or empty, so saved edits survive later
            // launches and a blanked template returns to its default.
            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_NEW).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_NEW,
                    "Welcome to Example Store"
                )
            }

            // The <amount> marker is stored as literal text inside the template.
            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_DISPLAY_QR).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_DISPLAY_QR,
                    "Please Pay Rs  <amount> for Your Bill"
                )
            }

            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_SUCCESS).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_SUCCESS,
                    "Rs <amount> Received, Transaction is Successful"
                )
            }

            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_FAIL).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_FAIL,
                    "Transaction Failed"
                )
            }

            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_CANCEL).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_CANCEL,
                    "Transaction Cancelled"
                )
            }

            if (PrefManager.getString(this, PrefManager.PREF_TEMPLATE_THANKYOU).isNullOrEmpty()) {
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_TEMPLATE_THANKYOU,
                    "Thank you for shopping with Example Store"
                )
            }
        } catch (_: Exception) {
        }
    }
}
