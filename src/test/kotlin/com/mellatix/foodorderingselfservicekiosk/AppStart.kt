package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.ApiSettingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command: the back-end stand-in on localhost, then the app from the
 * manifest's launcher, as Android starts it. Prints the screen shown after the splash and writes
 * a PNG of it (kiosk.screenshot, default target/screen.png). The app's data (settings, database)
 * is kept in kiosk.state (default target/kiosk-state) from one start to the next; with
 * kiosk.settings=KEY,USER,POS the API setting screen is filled in and saved as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
class AppStart {
    @Test
    fun start() {
        val stub = backend.BackendStub.start(Integer.getInteger("kiosk.stub.port", 8085))
        System.setProperty("kiosk.api.url", "http://localhost:${stub.port()}/")
        println("Back-end stand-in on http://localhost:${stub.port()}/")
        val app = RuntimeEnvironment.getApplication()
        val state = File(System.getProperty("kiosk.state", "target/kiosk-state"))
        if (state.isDirectory) state.copyRecursively(app.dataDir, overwrite = true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        println("Launcher: ${splash.javaClass.simpleName}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val intent = shadowOf(splash).nextStartedActivity
        var screen = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup().visible().get()
        val settings = System.getProperty("kiosk.settings", "").split(",")
        if (screen is ApiSettingActivity && settings.size == 3) {
            println("Screen after 2 s: ApiSettingActivity; saving the API settings")
            screen.binding.etApiKey.setText(settings[0])
            screen.binding.etUserName.setText(settings[1])
            screen.binding.etPosId.setText(settings[2])
            screen.binding.btnSave.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(screen).nextStartedActivity)
                .setup().visible().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root: View = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("kiosk.screenshot", "target/screen.png"))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen shown: ${screen.javaClass.simpleName}; picture: ${file.absolutePath}")
        app.dataDir.copyRecursively(state, overwrite = true)
        stub.stop()
    }
}
