/*
 * Runs the kiosk's UPI payment flow end to end under Robolectric against the in-process backend
 * stub. openHome opens the splash and then the main activity, saves fresh credentials and taps two
 * cart lines. pay then presses Payment and steps the main looper until the QR dialog shows. scan
 * decodes the QR bitmap with ZXing to get the transaction id, and settle hands it to the stub's
 * pay call. The tests check speech, toasts, the success dialog, the poll callback on the
 * fragment's handler, and receipts that end in the stub's outbox. Every helper reads the `main`
 * field that openHome sets, so openHome must run first in each test.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.SplashActivity
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentAndShareTest {
    private val stub = Backend.stub
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var main: MainActivity
    /**
     * The fragment is looked up again on every read, so after the user navigates away this returns
     * the new fragment. The last polling test relies on that.
     */
    private val home get() = main.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
    /**
     * Filled by saveCredentials. The first test puts it verbatim into the expected QR pattern.
     */
    private var posName = ""

    private fun saveCredentials() {
        // A nanoTime serial gives each registration its own terminal, even though every test
        // shares one stub.
        val serial = "t-pay-${System.nanoTime()}"
        val c = stubCredentials(serial, register = true)
        posName = c.getString("posname")
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, c.getString("apikey"))
        PrefManager.saveString(app, PrefManager.PREF_USER_NAME, c.getString("apiusername"))
        PrefManager.saveString(app, PrefManager.PREF_POS_NAME, posName)
    }

    /** Splash fills the defaults (sound, voice templates), then the main screen. */
    private fun openHome(withSettings: Boolean = true) {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        if (withSettings) saveCredentials()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The taps need the activity's cart list, so they can only run once main exists.
        if (withSettings) tapLines()
    }

    private fun tapLines() = listOf(0, 1).forEach {
        // Idling first lets the RecyclerView lay out its rows. Otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        looper.idle()
        main.findViewById<RecyclerView>(R.id.rvCart)!!.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
    }

    private fun click(id: Int) = main.findViewById<View>(id)!!.performClick()

    private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Dialog.type(text: String) = findViewById<TextView>(R.id.etValue)!!.setText(text)

    /** Runs due main-thread tasks one at a time, the clock standing still, until [done]. */
    private fun step(done: () -> Boolean) {
        // The deadline is wall-clock time, because the looper's clock never moves here.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // When nothing is due, a short sleep gives work on other threads time to post its
            // result to the main looper.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    /** Payment until the QR shows, its first status poll posted but not yet run. */
    private fun pay(): Dialog {
        click(R.id.btnPayment)
        // Stepping instead of idling runs no delayed task, so the first poll is still pending when
        // this returns.
        step { home.dialog_qr?.isShowing == true }
        return home.dialog_qr!!
    }

    private fun scan(qr: Dialog): String {
        val bmp = (qr.findViewById<ImageView>(R.id.ivqr)!!.drawable as BitmapDrawable).bitmap
        val px = IntArray(bmp.width * bmp.height)
        // getPixels fills row-major ARGB ints with the bitmap's width as stride, the layout
        // RGBLuminanceSource expects.
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))
        // PURE_BARCODE lets the reader assume the image holds only an unskewed code, which fits a
        // bitmap the app generated.
        return QRCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /** What the latest speech engine says once it reports ready. */
    private fun spoken(): String? {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The app's text is read right after its init listener is fired with SUCCESS, so
        // lastSpokenText holds what that listener spoke.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts.lastSpokenText
    }

    /**
     * Counts the entries of the stub's private txns map by reflection, so a test can see how many
     * transactions were created.
     */
    private fun txns() = (BackendStub::class.java.getDeclaredField("txns").apply { isAccessible = true }.get(stub) as Map<*, *>).size

    /** The payer settles the QR's transaction; the next status poll's answer closes the QR. */
    private fun settle(qr: Dialog, outcome: String): JSONObject {
        // Takes the tr parameter of the UPI URI up to the next '&'. For example,
        // "...&tr=TX42&cu=INR" gives "TX42".
        val txid = Regex("tr=([^&]+)").find(scan(qr))!!.groupValues[1]
        val paid = stubCall("stub/pay", """{"txid":"$txid","outcome":"$outcome","payervpa":"cust@upi","mobile":"9876543210"}""")
        // Stepping runs the pending status poll, which reads the settled outcome and closes the
        // QR.
        step { !qr.isShowing }
        return paid.getJSONObject("data")
    }

    private fun paidOrder(): Pair<Dialog, JSONObject> {
        val paid = settle(pay(), "SUCCESS")
        // Advancing the clock by one second runs the delayed work that opens the success dialog.
        looper.idleFor(Duration.ofSeconds(1))
        return latestDialog()!! to paid
    }

    @Test
    fun paymentShowsQrOfCartTotalAndSpeaksIt() {
        openHome(withSettings = false)
        click(R.id.btnPayment)
        // With no credentials saved, Payment stops at the settings error.
        assertEquals(app.getString(R.string.error_setting), latestToast())
        saveCredentials()
        val before = txns()
        click(R.id.btnPayment)
        // With credentials but an empty cart, it stops at the no-item toast.
        assertEquals(app.getString(R.string.not_item_selected), latestToast())
        tapLines()
        val qr = pay()
        looper.idle()
        // After idling, the poll runnable is still queued, so polling continues while the QR is
        // open.
        assertTrue(home.handler.hasCallbacks(home.apiRunnable))
        assertTrue(scan(qr).matches(Regex("upi://pay\\?pa=[^&]+&pn=$posName&am=80\\.00&tr=TX\\d+&cu=INR")))
        // The two spaces before the amount are part of the expected text.
        assertEquals("Please Pay Rs  80.00 for Your Bill", spoken())
        // Only the successful press created a transaction. The two rejected presses added none.
        assertEquals(before + 1, txns())
    }

    @Test
    fun paidOrderClosesQrAndShowsSuccessDialog() {
        openHome()
        val qr = pay()
        // Kept before settling because the success message comes from a newer engine. This one
        // must then be shut down.
        val qrVoice = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val paid = settle(qr, "SUCCESS")
        assertEquals("Rs 80.00 Received, Transaction is Successful", spoken())
        assertTrue(shadowOf(qrVoice).isShutdown)
        assertFalse(home.handler.hasCallbacks(home.apiRunnable))
        looper.idleFor(Duration.ofSeconds(1))
        val d = latestDialog()!!
        val rows = d.findViewById<RecyclerView>(R.id.rvTicket)!!
        // The rows follow the order in which the lines were tapped.
        assertEquals(listOf("Ram Mandir Ayodhya Temple Prasad", "Shirdi Sai Baba Temple Prasad"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvType)!!.text.toString() })
        // The expected labels pair tvTokenId with the "Bill Id" line and tvUniqId with the "Token
        // Id" line.
        assertEquals(
            listOf("80.0", "Order Id: ${paid["usertxid"]}", "Order Date: ${paid["createddate"]}", paid["bankrrn"],
                "cust@upi", "9876543210", "Bill Id: ${paid["ticketid"]}", "Token Id: ${paid["ticketuniquenumber"]}"),
            listOf(R.id.tvTotal, R.id.tvOrderId, R.id.tvOrderDate, R.id.tvBankRRN, R.id.tvUpi, R.id.tvMobileNumber,
                R.id.tvTokenId, R.id.tvUniqId).map { d.text(it) })
    }

    @Test
    fun failedOrCancelledPaymentClosingTheQrOrLeavingTheScreenStopsPolling() {
        openHome()
        // Both outcomes run on the same fragment, and each round must stop polling before the next
        // payment starts.
        for ((outcome, said) in listOf("FAILED" to "Transaction Failed", "CANCELLED" to "Transaction Cancelled")) {
            settle(pay(), outcome)
            assertEquals(said, spoken())
            assertEquals("Transaction $outcome", latestToast())
            assertFalse(home.handler.hasCallbacks(home.apiRunnable))
        }
        // Closing the QR by hand must also remove the poll callback.
        pay().click(R.id.btnClose)
        looper.idle()
        assertFalse(home.handler.hasCallbacks(home.apiRunnable))
        pay()
        val left = home
        click(R.id.lineDashboard)
        // Ten seconds of looper time lets any delayed poll of the old fragment run before its
        // handler is checked.
        looper.idleFor(Duration.ofSeconds(10))
        // `home !== left` proves the dashboard replaced the fragment, and the left fragment's
        // handler must hold no poll.
        assertTrue(home !== left && !left.handler.hasCallbacks(left.apiRunnable))
    }

    @Test
    fun cloudReceiptIsSentByTheServer() {
        openHome()
        PrefManager.saveBoolean(app, PrefManager.PREF_IS_CLOUD_RECEIPT, true)
        // Each call makes a new paid order, so every share has its own transaction id.
        fun share(button: Int): Pair<Dialog, String> {
            val (ok, paid) = paidOrder()
            ok.click(button)
            return latestDialog()!! to paid.getString("transactionid")
        }
        val d = share(R.id.btnWhatsapp).first
        // An empty field is rejected in the app itself, and the dialog stays open.
        d.click(R.id.btnSend)
        assertEquals(app.getString(R.string.enter_valid_input), latestToast())
        assertTrue(d.isShowing)
        d.type("12345")
        d.click(R.id.btnSend)
        // Five digits pass the app's check. The rejection message comes back from the server.
        waitFor { latestToast() == "Mobile number must have 10 digits: 12345" }
        for ((button, to, via) in listOf(Triple(R.id.btnWhatsapp, "9876543210", "sms"), Triple(R.id.btnGmail, "guest@example.com", "email"))) {
            val (dialog, txid) = share(button)
            dialog.type(to)
            dialog.click(R.id.btnSend)
            waitFor { latestToast() == "Bill sent by $via to $to" }
            // The stub writes one outbox file per transaction and channel, named
            // "<txid>-<via>.txt", that starts with the recipient line.
            assertTrue(stub.outbox().resolve("$txid-$via.txt").toFile().readText().startsWith("To: $to by $via"))
        }
    }

    @Test
    fun receiptPdfIsShownAndUploaded() {
        openHome()
        val (ok, paid) = paidOrder()
        val txid = paid.getString("transactionid")
        ok.click(R.id.btnWhatsapp)
        val r = latestDialog()!!
        val web = r.findViewById<WebView>(R.id.webViewresult)!!
        // The bill template asset must be loaded unchanged, so the data comes in through
        // JavaScript only.
        assertEquals(app.assets.open("bill_template.html").reader().readText(), shadowOf(web).lastLoadDataWithBaseURL.data)
        // Robolectric has no page engine and raises no page-loaded event: raise it as WebView would.
        shadowOf(web).webViewClient.onPageFinished(web, null)
        // Strips the call wrapper to get the JSON argument. For example, "renderBill({...})"
        // leaves "{...}".
        val bill = JSONObject(shadowOf(web).lastEvaluatedJavascript.removePrefix("renderBill(").removeSuffix(")"))
        // Two items, one for each tapped line.
        assertEquals(listOf(paid["ticketid"], paid["ticketuniquenumber"], paid["bankrrn"], 2),
            listOf(bill["billId"], bill["tokenId"], bill["bankRrn"], bill.getJSONArray("items").length()))
        assertTrue(bill.getString("qrImage").startsWith("<img src=\"data:image/png;base64,"))
        r.click(R.id.btnPrint)
        // Print with an empty field is rejected before any PDF is made.
        assertEquals(app.getString(R.string.enter_valid_input), latestToast())
        // PdfDocument has no native document under Robolectric: the error shows, the dialog stays.
        r.type("9876543210")
        r.click(R.id.btnPrint)
        looper.idle()
        assertTrue(latestToast()!!.startsWith("Error: ") && r.isShowing)
        // The upload of <ticketid>.pdf from Downloads, as Print hands it on once the PDF is written.
        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${paid["ticketid"]}.pdf")
        pdf.parentFile!!.mkdirs()
        // Minimal PDF bytes, enough for the upload to copy and compare.
        pdf.writeText("%PDF-1.4\n%%EOF\n")
        for ((method, to, via) in listOf(Triple("sendPdfReceiptData", "9876543210", "sms"), Triple("sendPdfReceiptDataEmail", "guest@example.com", "email"))) {
            // Deleting the previous round's copy ensures the check reads this round's upload.
            stub.outbox().resolve("$txid.pdf").toFile().delete()
            // The senders are private, so they are called by reflection with the recipient, the
            // file and the transaction id.
            HomeFragment::class.java.getDeclaredMethod(method, String::class.java, File::class.java, String::class.java)
                .apply { isAccessible = true }.invoke(home, to, pdf, txid)
            waitFor { latestToast() == "Receipt sent by $via to $to" }
            // The server must store a byte-for-byte copy of the file.
            assertArrayEquals(pdf.readBytes(), stub.outbox().resolve("$txid.pdf").toFile().readBytes())
        }
    }
}
