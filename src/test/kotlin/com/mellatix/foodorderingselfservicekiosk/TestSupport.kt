package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendStub
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The back-end stand-in, started once per test JVM on a free loopback port. */
object Backend {
    val stub: BackendStub by lazy {
        BackendStub.start(0).also {
            System.setProperty("kiosk.api.url", "http://localhost:${it.port()}/")
        }
    }
}

/** Runs the main looper until [done] holds, while background coroutines do their network work. */
fun waitFor(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

fun Dialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Starts the activity that [from] asked for, as Android would. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent: Intent? = shadowOf(from).nextStartedActivity
    assertNotNull("no activity started", intent)
    check(intent!!.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}
