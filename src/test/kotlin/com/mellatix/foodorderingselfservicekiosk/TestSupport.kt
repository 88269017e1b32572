package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendStub
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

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

/** Calls the stand-in's HTTP API at kiosk.api.url; a body (JSON or form) makes it a POST. */
fun stubCall(path: String, body: String? = null): JSONObject {
    val c = URL(System.getProperty("kiosk.api.url") + path).openConnection() as HttpURLConnection
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return JSONObject(c.inputStream.bufferedReader().readText())
}

/** The credentials the stand-in issued to [serial], registering it first when asked. */
fun stubCredentials(serial: String, register: Boolean = false): JSONObject {
    if (register) stubCall("api/1.0/web/DeviceInfo/insert", """{"SerialNo":"$serial","DeviceModelNo":"Robo"}""")
    return stubCall("api/1.0/web/DeviceInfo/GetCredential?serialNo=" + URLEncoder.encode(serial, "UTF-8")).getJSONObject("data")
}
