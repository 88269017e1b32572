/*
 * Every setting lives in one private SharedPreferences file, kiosk_prefs, which is looked up from
 * the given context on each call. Keys are the PREF_ constants below. Strings and booleans each
 * have a save and a get, and both saves write through apply.
 */
package com.mellatix.foodorderingselfservicekiosk.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file. An unset string reads as "" and an
 * unset flag as false; contains tells an unset key from a stored value.
 */
object PrefManager {
    /**
     * The shown statuscheck, email and sms calls send PREF_API_KEY and PREF_USER_NAME.
     */
    const val PREF_API_KEY = "api_key"
    const val PREF_USER_NAME = "user_name"
    const val PREF_POS_NAME = "pos_name"
    const val PREF_IS_API_SETTING = "is_api_setting"
    const val PREF_IS_CLOUD_RECEIPT = "is_cloud_receipt"
    const val PREF_IS_ITEM_LOAD = "is_item_load"
    const val PREF_IS_SCREEN_LOCK = "is_screen_lock"
    const val PREF_IS_SCREEN_LOCK_PIN = "screen_lock_pin"
    const val PREF_DATA_SYNC_FROM_SERVER = "data_sync_from_server"
    const val PREF_PRINTER_TYPE = "printer_type"
    const val PREF_PRINTER_SIZE = "printer_size"
    const val PREF_SOUND = "sound"
    const val PREF_VOICE_TYPE = "voice_type"
    const val PREF_TEMPLATE_NEW = "template_new"
    /**
     * The display-QR, success, fail and cancel templates may hold <amount>, which HomeFragmentApi
     * replaces before the text is spoken.
     */
    const val PREF_TEMPLATE_DISPLAY_QR = "template_display_qr"
    const val PREF_TEMPLATE_SUCCESS = "template_success"
    const val PREF_TEMPLATE_FAIL = "template_fail"
    const val PREF_TEMPLATE_CANCEL = "template_cancel"
    const val PREF_TEMPLATE_THANKYOU = "template_thankyou"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("kiosk_prefs", Context.MODE_PRIVATE)

    /**
     * apply updates memory at once, so a following getString sees the value, but the disk write
     * happens later and in the background.
     */
    fun saveString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)
}
