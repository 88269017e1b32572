/*
 * Checks receipt printing over Bluetooth, USB and an image printer, and checks EscPosEncoder's
 * output directly. Bluetooth bytes are caught by giving the shadow RFCOMM socket a stream that
 * writes into a buffer. USB bytes are caught by the UsbSink shadow, whose bulkTransfer appends to
 * a static buffer. paidOrder registers a fresh terminal, saves the printer prefs, pays a three-tap
 * cart through the stub and returns the success dialog after its automatic print. print() reprints
 * from the same dialog. lines and qr turn the captured bytes into text lines and QR payloads, so
 * the column layout can be compared at 48 or 32 characters.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.EscPosEncoder
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowUsbDeviceConnection
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintTest.UsbSink::class])
class PrintTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = Backend.stub
    private val thanks = "Thank you, visit again"

    @Implements(UsbDeviceConnection::class)
    class UsbSink : ShadowUsbDeviceConnection() {
        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
            sent.write(buffer, offset, length)
            return length
        }

        /**
         * One buffer is shared by every connection shadow and every test, so the USB test resets
         * it first.
         */
        companion object { val sent = ByteArrayOutputStream() }
    }

    /** ESC/POS bytes as the printed text lines (commands and the QR block dropped); qr: the QR codes' data. */
    private fun lines(b: ByteArray) = String(b, Charsets.ISO_8859_1)
        .replace(Regex("\u001D\\(k[^\n]*|\u001B@|\u001B.[\u0000-\u0004]|\u001D.[\u0000-\u0001]"), "").split("\n").dropLast(1)
    /**
     * The QR data is the digits after "1P0" up to the next GS byte. In encoderWritesQrCommand that
     * yields "12345".
     */
    private fun qr(b: ByteArray) = Regex("1P0(\\d+)\u001D").findAll(String(b, Charsets.ISO_8859_1)).map { it.groupValues[1] }.toList()

    private fun assertPrinted(lines: List<String>, vararg expected: String) = expected.forEach { assertTrue(it, it in lines) }
    /**
     * The left padding is floored and no right padding is added. For example, "Title" at width 32
     * gets (32 - 5) / 2 = 13 spaces.
     */
    private fun center(s: String, w: Int) = " ".repeat((w - s.length) / 2) + s
    /**
     * Pads so the right text ends at the last column. For example, "Amount" and "100.0" at width
     * 32 get 32 - 6 - 5 = 21 spaces.
     */
    private fun apart(l: String, r: String, w: Int) = l + " ".repeat(w - l.length - r.length) + r

    private fun pairedPrinter(): BluetoothDevice {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // Marking the device as bonded lets the app find it among the paired printers.
        return adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(adapter).setBondedDevices(setOf(it)) }
    }

    /** The bytes written to the printer's (shared, fresh) socket from now on. */
    private fun socketOutput(printer: BluetoothDevice): ByteArrayOutputStream {
        ShadowBluetoothDevice.reset()
        val out = ByteArrayOutputStream()
        val socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        // Both write forms are overridden, so every byte goes into out instead of a pipe.
        shadowOf(socket).setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = out.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)
        })
        return out
    }

    /** Pays 2 x line 1 + line 2 (Rs 130.0) as a user does; the success dialog (auto-printed) and the payment. */
    private fun paidOrder(type: String, size: String): Pair<Dialog, JSONObject> {
        val serial = "t-print-${System.nanoTime()}"
        val c = stubCredentials(serial, register = true)
        // Sound must be on for the thank-you template to be spoken.
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND, true)
        mapOf(PrefManager.PREF_API_KEY to c.getString("apikey"), PrefManager.PREF_USER_NAME to c.getString("apiusername"),
            PrefManager.PREF_POS_NAME to c.getString("posname"), PrefManager.PREF_TEMPLATE_THANKYOU to thanks,
            PrefManager.PREF_PRINTER_TYPE to type, PrefManager.PREF_PRINTER_SIZE to size).forEach { (k, v) -> PrefManager.saveString(app, k, v) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
        for (line in listOf(0, 0, 1)) {
            shadowOf(Looper.getMainLooper()).idle()
            main.findViewById<RecyclerView>(R.id.rvCart)!!.findViewHolderForAdapterPosition(line)!!.itemView.performClick()
        }
        main.findViewById<View>(R.id.btnPayment)!!.performClick()
        waitFor { home.dialog_qr?.isShowing == true }
        // The transaction id comes from the app's own response, and this stub call takes a
        // form-encoded body.
        val txid = home.data!!.data!!.transactionid
        val paid = stubCall("stub/pay", "txid=$txid&outcome=SUCCESS&payervpa=cust@upi&mobile=9876543210")
        // Ten seconds of looper time lets the status poll run and read the settled payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitFor { latestDialog()?.findViewById<View>(R.id.tvPrintTicket) != null }
        // Once the dialog exists, idling runs the automatic print.
        shadowOf(Looper.getMainLooper()).idle()
        return latestDialog()!! to paid.getJSONObject("data")
    }

    private fun print(dialog: Dialog) {
        dialog.findViewById<View>(R.id.tvPrintTicket)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the app's latest speech engine says once it is ready. */
    private fun spoken(): String? {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts.lastSpokenText
    }

    @Test
    fun bluetoothPrintsReceiptAt3InchOnOpeningAnd2InchOnPrint() {
        val printer = pairedPrinter()
        val out3 = socketOutput(printer)
        val (dialog, paid) = paidOrder(Constant.BT_PRINTER, Constant.PRINTER_3_INCH)
        assertEquals(thanks, spoken())
        val r3 = lines(out3.toByteArray())
        // A 3-inch line holds at most 48 characters, and no markup tags may reach the paper.
        assertTrue(r3.all { it.length <= 48 && !it.contains('<') && !it.contains('[') })
        assertPrinted(
            r3, center(app.getString(R.string.app_name), 48), "=".repeat(48),
            center("Order id: ${paid.getString("usertxid")}", 48),
            "Ram Mandir A", "yodhya Templ", "e Prasad" + " ".repeat(9) + "2" + " ".repeat(11) + "50" + " ".repeat(12) + "100.0",
            apart("Amount", "130.0", 48), apart("Bank RRN No", paid.getString("bankrrn"), 48),
            apart("UPI Id", "cust@upi", 48), apart("Mobile No", "9876543210", 48),
            center("Bill Id:${paid.getString("ticketid")}", 48)
        )
        // The total line fills exactly 48 columns and ends with the amount.
        assertTrue(r3.any { it.contains("TOTAL PRICE") && it.length == 48 && it.endsWith("Rs 130.0") })
        // Exactly one QR is printed, and it carries the ticket's unique number.
        assertEquals(listOf(paid.getString("ticketuniquenumber")), qr(out3.toByteArray()))

        // The size is read again at print time, so the same dialog now prints at 32 columns.
        PrefManager.saveString(app, PrefManager.PREF_PRINTER_SIZE, Constant.PRINTER_2_INCH)
        val out2 = socketOutput(printer)
        print(dialog)
        val r2 = lines(out2.toByteArray())
        assertTrue(r2.all { it.length <= 32 })
        assertPrinted(
            r2, "=".repeat(32), center(app.getString(R.string.app_name), 32), "Ram Mandir Ayodhya Temple Prasad",
            "2" + " ".repeat(18) + "50" + " ".repeat(6) + "100.0", apart("Amount:", "130.0", 32),
            apart("Bank RRN:", paid.getString("bankrrn"), 32), center("TOTAL: Rs 130.0", 32)
        )
        assertEquals(listOf(paid.getString("ticketuniquenumber")), qr(out2.toByteArray()))
    }

    @Test
    fun usbPrintsReceiptAtBulkEndpointAndWarnsWithoutDevice() {
        UsbSink.sent.reset()
        // A single bulk endpoint, which the app writes to through bulkTransfer and so into
        // UsbSink.
        val endpoint = UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
        val itf = UsbInterface(0, 0, "printer", 7, 1, 2).apply { setEndpoints(arrayOf(endpoint)) }
        val config = UsbConfiguration(1, "c", 0, 50).apply { setInterfaces(arrayOf(itf)) }
        val serial = object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String) = "SN1" }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 7, 1, 2, "M", "P", "1.0",
            arrayOf(config), "SN1", false, false, false, false, false).build(serial)
        val usb = shadowOf(app.getSystemService(UsbManager::class.java)!!)
        usb.addOrUpdateUsbDevice(device, true)
        val (dialog, paid) = paidOrder(Constant.USB_PRINTER, Constant.PRINTER_2_INCH)
        val sent = UsbSink.sent.toByteArray()
        // The USB receipt is expected at 48 columns even though the saved size is 2 inches.
        assertPrinted(lines(sent), center(app.getString(R.string.app_name), 48), "=".repeat(48), apart("Amount", "130.0", 48),
            center("Bill Id:${paid.getString("ticketid")}", 48))
        assertEquals(listOf(paid.getString("ticketuniquenumber")), qr(sent))

        usb.removeUsbDevice(device)
        // Once the device is removed, a reprint finds no printer and shows the toast.
        print(dialog)
        assertEquals("No USB printer found", latestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun catPrinterPrintsCardImageAndNoPrinterWarns() {
        val out = socketOutput(pairedPrinter())
        val (dialog, _) = paidOrder(Constant.BT_CAT_PRINTER, "")
        val card = dialog.findViewById<View>(R.id.cardMainPrint)!!
        val b = out.toByteArray()
        // One bit per pixel, rounded up to whole bytes. For example, a width of 385 gives (385 +
        // 7) / 8 = 49.
        val rowBytes = (card.width + 7) / 8
        // Each expected raster has 80 rows more than the card's height.
        val height = card.height + 80
        // The first 10 bytes are init, four command bytes, then width and height as low byte and
        // high byte. For example, a height of 600 gives 88 and 2.
        assertArrayEquals(init + bytes(0x1D, 0x76, 0x30, 0, rowBytes % 256, rowBytes / 256, height % 256, height / 256), b.copyOf(10))
        // The header, the raster and 6 trailing bytes, the same length as feedCut.
        assertEquals(10 + rowBytes * height + 6, b.size)
        // The raster must contain ink, not only zero bytes.
        assertTrue(b.copyOfRange(10, 10 + rowBytes * height).any { it.toInt() != 0 })

        // With no printer type saved, Print shows a warning and still speaks the thank-you
        // template.
        PrefManager.saveString(app, PrefManager.PREF_PRINTER_TYPE, "")
        print(dialog)
        assertEquals(app.getString(R.string.select_printer), latestToast())
        assertEquals(thanks, spoken())
    }

    @Test
    fun encoderPlacesColumns() {
        val r = lines(EscPosEncoder.encode("[L]a[C]b[R]c\n[C]Title\n[L]<b>Amount</b>[R]100.0\nplain\n", 32))
        // Width 32: 'a' is at column 0, 'b' at (32 - 1) / 2 = 15 and 'c' at column 31.
        assertEquals(listOf("a" + " ".repeat(14) + "b" + " ".repeat(15) + "c", center("Title", 32), apart("Amount", "100.0", 32), "plain"), r)
    }

    @Test
    fun encoderWrapsOverlongAndKeepsOneSpaceApart() {
        val long = "x".repeat(30)
        val r = lines(EscPosEncoder.encode("[L]$long[R]0123456789\n[L]${"y".repeat(20)}[C]12345678\n", 32))
        // 30 + 10 characters exceed 32, so the right text moves to its own line: 32 - 10 = 22
        // spaces. The centered text would start at (32 - 8) / 2 = 12, inside the 20 y's, so it
        // follows them after one space.
        assertEquals(listOf(long, " ".repeat(22) + "0123456789", "y".repeat(20) + " 12345678"), r)
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
    private val init = bytes(0x1B, 0x40)
    /**
     * Every encode result begins with init and ends with feedCut.
     */
    private val feedCut = bytes(0x1B, 0x64, 4, 0x1D, 0x56, 1)

    @Test
    fun encoderTurnsTagsIntoCommands() {
        val b = EscPosEncoder.encode("[L]<b>B</b><u type='string'>U</u><font size='tall'>T</font>", 48)
        // Each tag turns its style on before the text and off after it, and the line ends with
        // 0x0A.
        val styled = bytes(0x1B, 0x45, 1, 'B'.code, 0x1B, 0x45, 0, 0x1B, 0x2D, 1, 'U'.code, 0x1B, 0x2D, 0, 0x1D, 0x21, 1, 'T'.code, 0x1D, 0x21, 0, 0x0A)
        assertArrayEquals(init + styled + feedCut, b)
    }

    @Test
    fun encoderWritesQrCommand() {
        val b = EscPosEncoder.encode("[C]<qrcode size='20'>12345</qrcode>", 32)
        val k = bytes(0x1D, 0x28, 0x6B)
        // The QR block is wrapped in centering and a reset to left alignment. The store command's
        // length byte is 8, that is 3 command bytes plus the 5 data bytes.
        val qr = bytes(0x1B, 0x61, 1) + k + bytes(4, 0, 0x31, 0x41, 0x32, 0) + k + bytes(3, 0, 0x31, 0x43, 5) + k + bytes(3, 0, 0x31, 0x45, 0x31) +
            k + bytes(8, 0, 0x31, 0x50, 0x30) + "12345".toByteArray() + k + bytes(3, 0, 0x31, 0x51, 0x30, 0x0A, 0x1B, 0x61, 0)
        assertArrayEquals(init + qr + feedCut, b)
    }
}
