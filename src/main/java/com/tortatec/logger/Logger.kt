/*
 * Forwards every call unchanged to the matching android.util.Log method, one overload per Log
 * signature, so all logging goes through this single object.
 */
package com.tortatec.logger

import android.util.Log

object Logger {
    // VERBOSE (v)
    fun v(tag: String?, msg: String) {
        Log.v(tag, msg)
    }

    fun v(tag: String?, msg: String?, tr: Throwable?) {
        Log.v(tag, msg, tr)
    }

    // DEBUG (d)
    fun d(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    fun d(tag: String?, msg: String?, tr: Throwable?) {
        Log.d(tag, msg, tr)
    }

    // INFO (i)
    fun i(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    fun i(tag: String?, msg: String?, tr: Throwable?) {
        Log.i(tag, msg, tr)
    }

    // WARN (w)
    fun w(tag: String?, msg: String) {
        Log.w(tag, msg)
    }

    fun w(tag: String?, msg: String?, tr: Throwable?) {
        Log.w(tag, msg, tr)
    }

    /**
     * Logs the throwable's stack trace with no message.
     */
    fun w(tag: String?, tr: Throwable?) {
        Log.w(tag, tr)
    }

    // ERROR (e)
    fun e(tag: String?, msg: String) {
        Log.e(tag, msg)
    }

    fun e(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }

    // WTF
    fun wtf(tag: String?, msg: String?) {
        Log.wtf(tag, msg)
    }

    fun wtf(tag: String?, tr: Throwable) {
        Log.wtf(tag, tr)
    }

    fun wtf(tag: String?, msg: String?, tr: Throwable?) {
        Log.wtf(tag, msg, tr)
    }
}
