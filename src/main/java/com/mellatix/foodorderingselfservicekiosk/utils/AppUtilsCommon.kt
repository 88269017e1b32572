/*
 * Builds receipts, device reports and UI feedback for a self-service ordering kiosk, from a
 * payment response (SuccessStatusResponse) and the cart (a list of CartResponse). There are four
 * receipt outputs: getPrintData or getPrintDataFor2Inch build marked-up printer text, using
 * getItemData or getItemDataFor2Inch for the item rows. getPrintBitmap draws that text onto a
 * bitmap, generateReceiptImage draws its own plain layout directly on a canvas, and
 * generateBillJson serializes the same fields to JSON. Two pieces of state are shared across all
 * callers: the text-to-speech engine that playMessage replaces on each call, and the progress
 * dialog that showProgressDialog and dismissProgressDialog manage. Most of the remaining methods
 * are one-shot reads of display, Wi-Fi, battery or build information, or small dialog, toast and
 * network-request helpers.
 */
package com.mellatix.foodorderingselfservicekiosk.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.telephony.TelephonyManager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.ScrollView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.model.billreceipt.BillData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.yagmurerdogan.toasticlib.Toastic

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A Kotlin object, so there is one instance per process and its two lateinit fields are shared by
 * every caller. Methods that draw views, show dialogs or create a TextToSpeech engine need to run
 * on the main thread, as Android requires.
 */
object AppUtilsCommon {


    private const val TAG = "AppUtilsCommon"
    /**
     * Holds the engine from the most recent playMessage call that had sound enabled. It stays
     * uninitialized until that first call, which is why playMessage checks isInitialized before
     * shutting it down.
     */
    lateinit var textToSpeech: TextToSpeech


    fun generateBillJson(
        context: Context,
        printResponse: SuccessStatusResponse,
        itemList: List<CartResponse>,
        totalPrice: Double,
        qrImageTag: String
    ): String {
        // Fields from printResponse go through toString(), so a null value becomes the text "null"
        // in the JSON. subTotal, amountPaid and totalAmount all equal totalPrice because discount
        // and tax are zero. A price of 150.0 gives amount "Rs. 150.0".
        val billData = BillData(
            storeName = context.getString(R.string.app_name),
            storeAddress = context.getString(R.string.address),
            storePhone = "+91 90000 00000",
            storeGstin = "GST123456789",
            cashier = "Cashier1",
            billNo = "BILL-1001",
            date = printResponse.createddate.toString(),
            time = "",
            customerName = "Test Customer",
            customerPhone = "987-654-3210",
            items = itemList,
            subTotal = totalPrice,
            discount = 0.0,
            tax = 0.0,
            amountPaid = totalPrice,
            totalAmount = totalPrice,
            paymentMethod = "Cash",
            footerMessage = "Thank you for shopping with us!",
            footerWebsite = "https://supermart.com",
            amount = "Rs. " + totalPrice,
            bankRrn = printResponse.bankrrn.toString(),
            upiId = printResponse.payervpa.toString(),
            mobileNumber = printResponse.payermobilenumber.toString(),
            paymentDate = printResponse.txncompletiondate.toString(),
            billId = printResponse.ticketid.toString(),
            orderDate = printResponse.txninitdate.toString(),
            tokenId = printResponse.ticketuniquenumber.toString(),
            qrImage = qrImageTag
        )
        // Logs the full bill JSON at error level. The next line serializes the object a second
        // time, so the logged text and the returned text come from separate but identical Gson
        // calls.
        Log.e("TAG","data  "+Gson().toJson(billData) )
        return Gson().toJson(billData)
    }



    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with line breaks, so a receiver that expects one unbroken string would need Base64.NO_WRAP
     * instead.
     */
    fun convertBitmapToBase64(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    fun getPrintBitmap(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): Bitmap? {
        // The receipt text comes from getPrintData, which returns an empty string on failure; in
        // that case this still returns an 800 x 2000 bitmap with nothing drawn on it.
        return try {
            val printText = getPrintData(context, printResponse, ticketList, totalPrice)

            // Set the image width and height (adjust based on receipt sizes)
            val width = 800 // Fixed width for the receipt
            // The height is fixed, so any wrapped text below 2000 px falls outside the bitmap and
            // is not drawn, however many cart items there are.
            val height = 2000 // Fixed height for the receipt

            // Create a Bitmap to draw the content
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Nothing fills the canvas first, so every pixel the text does not cover stays fully
            // transparent in this ARGB_8888 bitmap.
            val canvas = Canvas(bitmap)

            // Set paint for text rendering
            val paint = TextPaint().apply {
                textSize = 24f // Text size
                color = Color.BLACK
                textAlign = Paint.Align.LEFT
            }

            // Create a StaticLayout to handle text wrapping
            val staticLayout = StaticLayout.Builder
                .obtain(printText, 0, printText.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f) // Line spacing
                .setIncludePad(false)
                .build()

            // Draw the text onto the canvas
            staticLayout.draw(canvas)

            bitmap // Return the generated Bitmap
        } catch (e: Exception) {
            Log.e("Print", "Error generating bitmap: $e")
            // Any failure, including running out of memory for the large bitmap when it surfaces
            // as an Exception, is logged, and the caller receives null.
            null
        }
    }



    fun generatePdf(
        webView: WebView,
        scrollView: ScrollView,
        pdfFile: File,
        callback: (Boolean, String?) -> Unit
    ) {
        // Posting to the WebView's queue runs the capture on the main thread after pending layout
        // passes, so the child heights and scrollView.width read below are the laid-out sizes. The
        // callback also runs on the main thread.
        webView.post {
            try {
                // Sums the heights of every child so the bitmap covers the whole scrollable
                // content and not just the visible window. If the result or the width is 0,
                // createBitmap throws and the catch block reports failure.
                val totalHeight = (0 until scrollView.childCount).sumOf { scrollView.getChildAt(it).height }

                // Capture screenshot of entire scroll area
                val bitmap = Bitmap.createBitmap(scrollView.width, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                scrollView.draw(canvas)

                // PdfDocument page sizes are in PostScript points (1/72 inch), so 216 gives a
                // 3-inch-wide page.
                val pdfWidth = 216
                val scaleFactor = pdfWidth.toFloat() / scrollView.width
                // Example: a scroll view 1080 px wide with content 3240 px tall gives scaleFactor
                // 0.2 and a page 648 points tall, which keeps the 1:3 shape.
                val pdfHeight = (totalHeight * scaleFactor).toInt() // Maintain aspect ratio

                val pdfDocument = PdfDocument()
                val pageInfo = PdfDocument.PageInfo.Builder(pdfWidth, pdfHeight, 1).create()
                val page = pdfDocument.startPage(pageInfo)
                val pageCanvas = page.canvas

                // Scale bitmap to fit the page
                val paint = Paint()
                // A null source rectangle means the whole bitmap is scaled into the destination
                // rectangle, which shrinks the full-resolution capture to the page size.
                pageCanvas.drawBitmap(bitmap, null, Rect(0, 0, pdfWidth, pdfHeight), paint)

                pdfDocument.finishPage(page)

                // Save file
                FileOutputStream(pdfFile).use { fos ->
                    pdfDocument.writeTo(fos)
                }
                pdfDocument.close()

                // On success the second argument is the file path; on failure it is the exception
                // message, which may be null.
                callback(true, pdfFile.absolutePath)
            } catch (ex: Exception) {
                Log.e("PDF", "Error generating PDF", ex)
                // The file may already exist in part if the exception happened while writing,
                // because the stream is opened before writeTo runs.
                callback(false, ex.localizedMessage)
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceInfo(context: Context): Map<String, Any?> {
        // Collects a snapshot into a mutable map whose keys match the single-value getters further
        // down. Values are read once, so the map does not update when Wi-Fi, battery or
        // orientation changes later.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)

        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val width = metrics.widthPixels
        val height = metrics.heightPixels


        // Retrieve device information

        val deviceInfo = mutableMapOf<String, Any?>()
        // From Android 10 (API 29) onward the serial is not read at all, and the map stores the
        // fixed text instead.
        val serialNumber: String? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Build.SERIAL else null
        deviceInfo["SerialNo"] = serialNumber ?: "Unavailable (Android 10+)"
        deviceInfo["Width"] = width
        deviceInfo["Height"] = height
        // The choice uses the screen's smallest width in dp; 600 dp or more counts as "Tablet".
        deviceInfo["DeviceType"] = if (minOf(width, height) / metrics.density >= 600) "Tablet" else "Phone"
        deviceInfo["DeviceModelNo"] = Build.MODEL
        deviceInfo["DeviceHardware"] = Build.HARDWARE
        deviceInfo["DeviceSoftwareVersion"] = Build.VERSION.RELEASE
        // These serial-port values are constants, the same ones that getComPort through
        // getHandshake return, so a change must be made in both places.
        deviceInfo["comPort"] = "COM1"
        deviceInfo["portName"] = "Port1"
        deviceInfo["baudRate"] = 9600
        deviceInfo["parity"] = "None"
        deviceInfo["dataBits"] = 8
        deviceInfo["stopBits"] = 1
        deviceInfo["handshake"] = "None"
        deviceInfo["deviceId"] = Build.ID
        deviceInfo["wifiStatus"] = if (wifiManager.isWifiEnabled) "Enabled" else "Disabled"
        val wifiInfo = wifiManager.connectionInfo
        // rssi is in dBm (a negative number such as -55). ssid is reported by WifiManager and may
        // be wrapped in quotes or be a placeholder when location access is missing.
        deviceInfo["signalStrength"] = wifiInfo.rssi
        deviceInfo["ssid"] = wifiInfo.ssid
        val batteryStatus: Intent? =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Example: level 45 with scale 100 gives 45.0, stored as "45.0%".
        val batteryPct = level.toFloat() / scale.toFloat() * 100
        deviceInfo["batteryInfo"] = "${batteryPct}%"
        deviceInfo["Firmware"] = Build.FINGERPRINT


        return deviceInfo
    }


    fun createFullWidthLine(width: Int): String {
        // A width of 0 gives an empty string, and a negative width makes repeat throw
        // IllegalArgumentException.
        return "=".repeat(width)
    }

    fun createFullWidthDashLine(width: Int): String {
        return "-".repeat(width)
    }

    fun getPrintData(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): String {
        // Both the "=" and "-" rule lines are built from this width, so they are always 48
        // characters long.
        val lineWidth = 48 // Adjust based on paper width

        try {
            // The bracketed prefixes and inline tags are written into the string as plain text for
            // whatever consumes it. Any null field of printResponse is interpolated as the text
            // "null".
            return buildString {
                append("[C]<u><font size='tall'>${context.getString(R.string.app_name)}</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line
                append("[C]${context.getString(R.string.address)}\n")
                append("[C]<u type='string'>Order id: ${printResponse.usertxid}</u>\n")
                append("[C]<u type='string'>Order Date: ${printResponse.createddate}</u>\n")
                append(createFullWidthDashLine(lineWidth) + "\n") // Full width line

                // Item Header
                append("[L]<b>Item Name</b>[C]Qty[C]Price[R]Total\n")
                append(createFullWidthDashLine(lineWidth) + "\n") // Full width line

                // Ticket List
                append(getItemData(ticketList) + "\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line

                // Total Price
                append("[R]<font size='tall'>TOTAL PRICE : [R]Rs $totalPrice</font>\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line

                // Payment Details
                append("[C]<u><font size='tall'>Payment Details</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line
                append("[L]<b>Amount</b>[R]$totalPrice\n")
                append("[L]<b>Bank RRN No</b>[R]${printResponse.bankrrn}\n")
                append("[L]<b>UPI Id</b>[R]${printResponse.payervpa}\n")
                append("[L]<b>Mobile No</b>[R]${printResponse.payermobilenumber}\n")
                append("[L]<b>Payment Date</b>[R]${printResponse.txncompletiondate}\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line

                // Order Details
                append("[C]<u><font size='tall'>Order Details</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n") // Full width line
                append("[C]<b>Bill Id:</b>${printResponse.ticketid}\n")
                append("[C]<b>Date:</b> ${printResponse.txninitdate}\n")

                // The QR payload is ticketuniquenumber, and the next line prints the same value in
                // text under the code.
                append("[L]\n[R]<qrcode size='30'>${printResponse.ticketuniquenumber}</qrcode>\n")
                append("[C]<b>${printResponse.ticketuniquenumber}</b>\n")

                // Footer
                append("[C]<b>Thank you for your order!</b>\n")
            }
        } catch (e: Exception) {
            log("TAG", "eee  $e")
            // The caller gets an empty string rather than an exception; getPrintBitmap then draws
            // a blank bitmap.
            return ""
        }
    }


    /**
     * Measures the card at its current size with EXACTLY specs, so the view must already be laid
     * out with a non-zero width and height. Otherwise createBitmap receives 0 and throws.
     */
    fun takeScreenshot(cardView: CardView): Bitmap {
        // Measure and layout the CardView to ensure it has correct dimensions
        cardView.measure(
            View.MeasureSpec.makeMeasureSpec(cardView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(cardView.height, View.MeasureSpec.EXACTLY)
        )
        // Placing the card at 0,0 means draw paints it from the bitmap's top-left corner, whatever
        // its position on screen.
        cardView.layout(
            0,
            0,
            cardView.measuredWidth,
            cardView.measuredHeight
        ) // Layout the view to measure dimensions

        val bitmap =
            Bitmap.createBitmap(cardView.measuredWidth, cardView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        cardView.draw(canvas)
        return bitmap
    }


    /**
     * Example: a 576 x 1000 receipt with bottomSpace 200 becomes 576 x 1200. The original pixels
     * sit unchanged at the top, and the lowest 200 rows are filled with backgroundColor. The input
     * bitmap is not changed.
     */
    fun addBottomSpaceToBitmap(
        originalBitmap: Bitmap,

        bottomSpace: Int,
        backgroundColor: Int = Color.WHITE
    ): Bitmap {
        // Create a new bitmap with the same width but increased height
        val newBitmap = Bitmap.createBitmap(
            originalBitmap.width,
            originalBitmap.height + bottomSpace,
            originalBitmap.config ?: Bitmap.Config.ARGB_8888
        )

        // Draw on the new bitmap
        val canvas = Canvas(newBitmap)
        canvas.drawColor(backgroundColor) // Fill with background color (default: white)
        // The background is drawn first, so any transparent pixels in the original show
        // backgroundColor instead of staying transparent.
        canvas.drawBitmap(originalBitmap, 0f, 0f, null) // Draw original bitmap at the top

        return newBitmap
    }



    fun generateReceiptImage(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): Bitmap {
        // 576 px is the receipt width; centered text and full-width rules are measured against it.
        val bitmapWidth = 576
        // 1000 px holds up to four items; each further item adds one 34 px row.
        val bitmapHeight = maxOf(1000, 864 + 34 * ticketList.size)
        val textSize = 24f  // Used for line spacing

        // Initialize Paint
        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            textAlign = Paint.Align.LEFT
        }

        // Initialize Paint for Full-Width Line
        val linePaint = Paint().apply {
            color = Color.BLACK
            strokeWidth = 2f
        }

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The canvas is filled white first, so unlike getPrintBitmap this image has no transparent
        // areas.
        canvas.drawColor(Color.WHITE)

        // Every text row moves the baseline down by textSize + 10, which is 34 px. The footer
        // baseline ends at 842 + 34 × item count, and the bitmap keeps 22 px below it.
        var yPosition = textSize.toInt() + 10  // Adjusted start position

        // Function to draw a single line of text
        fun drawTextLine(text: String, x: Float, y: Float) {
            // x is the left end of the baseline. Centered rows pass half the bitmap width minus
            // half the measured text width; for example, text 200 px wide gives x = 288 - 100 =
            // 188.
            canvas.drawText(text, x, y, paint)
        }

        // Function to draw a full-width line
        fun drawFullWidthLine(y: Float) {
            canvas.drawLine(0f, y, bitmapWidth.toFloat(), y, linePaint)
        }

        // Draw shop name
        drawTextLine(
            context.getString(R.string.app_name),
            (bitmapWidth / 2f) - (paint.measureText(context.getString(R.string.app_name)) / 2),
            yPosition.toFloat()
        )
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        // A rule line only moves the baseline down by 10 px, while a text row moves it by 34 px.
        yPosition += 10

        // Draw shop address
        drawTextLine(
            context.getString(R.string.address),
            (bitmapWidth / 2f) - (paint.measureText(context.getString(R.string.address)) / 2),
            yPosition.toFloat()
        )
        yPosition += textSize.toInt() + 10
        drawTextLine("Order ID: ${printResponse.usertxid}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("Order Date: ${printResponse.createddate}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        // Draw Header for Items
        val headerLine = "Item Name       Qty       Price       Total"
        // Columns are separated by fixed runs of spaces rather than measured positions, so the
        // item rows below line up with this header only when the values have similar widths.
        drawTextLine(headerLine, 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        // Draw each item
        ticketList.forEach { item ->
            val itemLine = "${item.name}       ${item.qty}       ${item.price}       ${item.total}"
            // Each item is drawn on a single row without wrapping, and any text that runs past x =
            // 576 is outside the bitmap.
            drawTextLine(itemLine, 10f, yPosition.toFloat())
            yPosition += textSize.toInt() + 10
        }


        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        // Draw total price
        drawTextLine("TOTAL PRICE: Rs $totalPrice", 10f, yPosition.toFloat())
        // This row moves the baseline 44 px instead of 34 px, which leaves extra space under the
        // total.
        yPosition += textSize.toInt() + 20
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        // Draw payment details
        drawTextLine(
            "Payment Details",
            (bitmapWidth / 2f) - (paint.measureText("Payment Details") / 2),
            yPosition.toFloat()
        )
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        drawTextLine("Amount: Rs $totalPrice", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("Bank RRN No: ${printResponse.bankrrn}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("UPI Id: ${printResponse.payervpa}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("Mobile No: ${printResponse.payermobilenumber}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("Payment Date: ${printResponse.txncompletiondate}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10

        // Draw order details
        drawTextLine(
            "Order Details",
            (bitmapWidth / 2f) - (paint.measureText("Order Details") / 2),
            yPosition.toFloat()
        )
        yPosition += textSize.toInt() + 10
        drawFullWidthLine(yPosition.toFloat())
        yPosition += 10
        drawTextLine("Bill ID: ${printResponse.ticketid}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10
        drawTextLine("Date: ${printResponse.txninitdate}", 10f, yPosition.toFloat())
        yPosition += textSize.toInt() + 10

        // This step and the next one push the footer 242 px below the "Date" row: 34 + 34 + 174.
        yPosition += textSize.toInt() + 10

        // Final Thank You Message
        yPosition += textSize.toInt() + 150
        drawTextLine(
            "Thank you for your order!",
            (bitmapWidth / 2f) - (paint.measureText("Thank you for your order!") / 2),
            yPosition.toFloat()
        )

        // The footer is the last row drawn, so the bitmap height formula above must change if rows
        // are added or removed.
        return bitmap
    }


    // Generate text-based print data
    fun getPrintDataFor2Inch(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): String {
        // The 32-character rule lines fit a narrower paper width than the 48-character layout in
        // getPrintData.
        val lineWidth = 32 // Adjusted for 2-inch thermal printers

        try {
            return buildString {
                // Header
                append("[C]<u><font size='tall'>${context.getString(R.string.app_name)}</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n")
                append("[C]${context.getString(R.string.address)}\n")
                append("[C]<u type='string'>Order ID: ${printResponse.usertxid}</u>\n")
                append("[C]<u type='string'>Date: ${printResponse.createddate}</u>\n")
                append(createFullWidthDashLine(lineWidth) + "\n")

                // Item List
                append("[L]<b>Item</b>\n[L]<b>Qty</b>[R]Price[R]Total\n")
                append(createFullWidthDashLine(lineWidth) + "\n")

                // Each item produces two lines, so the item block is twice as long as the item
                // count.
                append(getItemDataFor2Inch(ticketList, lineWidth) + "\n")
                append(createFullWidthLine(lineWidth) + "\n")

                // Total Price
                append("[C]<font size='tall'>TOTAL: Rs $totalPrice</font>\n")
                append(createFullWidthLine(lineWidth) + "\n")

                // Payment Details
                append("[C]<u><font size='tall'>Payment Details</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n")
                append("[L]Amount:[R]$totalPrice\n")
                append("[L]Bank RRN:[R]${printResponse.bankrrn}\n")
                append("[L]UPI ID:[R]${printResponse.payervpa}\n")
                append("[L]Mobile:[R]${printResponse.payermobilenumber}\n")
                append("[L]Date:[R]${printResponse.txncompletiondate}\n")
                append(createFullWidthLine(lineWidth) + "\n")

                // Order Details
                append("[C]<u><font size='tall'>Order Details</font></u>\n")
                append(createFullWidthLine(lineWidth) + "\n")
                append("[C]<b>Bill Id:</b>${printResponse.ticketid}\n")
                append("[C]Date: ${printResponse.txninitdate}\n")

                // QR Code
                append("[C]<qrcode size='20'>${printResponse.ticketuniquenumber}</qrcode>\n")
                append("[C]<b>${printResponse.ticketuniquenumber}</b>\n")

                // Footer
                append("[C]<b>Thank you for your order!</b>\n")
            }
        } catch (e: Exception) {
            log("TAG", "Error: $e")
            return ""
        }
    }

    // Function to generate item details for 2-inch printers
    fun getItemDataFor2Inch(ticketList: List<CartResponse>, lineWidth: Int): String {
        val stringBuilder = StringBuilder()

        // A null name or price is written as the text "null". The lineWidth parameter does not
        // affect the output.
        ticketList.forEach { item ->
            val name = item.name
            val qty = item.qty.toString()
            val total = item.total.toString()

            // Display item name in one line
            stringBuilder.append("[L]$name\n")
            // Display qty, price, and total in the next line with spacing
            stringBuilder.append("[L]$qty[R]${item.price}[R]$total\n")
        }

        return stringBuilder.toString()
    }


    fun getItemData(detailData: List<CartResponse>): String {
        val stringBuilder = StringBuilder()

        detailData.forEach { item ->
            // Wrap the item name into chunks of 12 characters
            val formattedName = buildString {
                val name = item.name ?: ""
                // Splits the name into 12-character chunks with a newline between them. Example:
                // "Paneer Butter Masala" (20 characters) becomes "Paneer Butte", a newline, then
                // "r Masala". A null or empty name gives an empty bold field.
                for (i in name.indices step 12) {
                    append(name.substring(i, minOf(i + 12, name.length)))
                    if (i + 12 < name.length) append("\n")
                }
            }

            stringBuilder.append(
                "[L]<b>$formattedName</b>[C]${item.qty}[C]${item.price}[R]${item.total}\n"
            )
        }

        return stringBuilder.toString()
    }


    // Generate transaction ID
    fun generateTransactionId(): String {
        // Gives 14 digits from the device's default time zone, down to the second. Two calls
        // within the same second return the same ID.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        return dateFormat.format(Date())
    }


    // Function to check network connectivity
    fun getInternetStatus(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network, for example in airplane mode, counts as not connected.
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo?.isConnectedOrConnecting ?: false

        if (!isConnected) {
            // Posting to the main looper lets callers use this from a background thread. The
            // status is returned at once, without waiting for the dialog.
            Handler(Looper.getMainLooper()).post {
                showInternetDialog(context)
            }
        }
        return isConnected
    }

    fun generateQRCode(
        text: String,
        width: Int = 300,
        height: Int = 300
    ): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height)

            // RGB_565 has no alpha channel, so the code is opaque black on white.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Sets one pixel per matrix cell, so the default 300 x 300 size means 90,000
                    // setPixel calls. Any encoding error returns null.
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bmp
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    // Display Internet Dialog
    fun showInternetDialog(context: Context) {
        // MaterialAlertDialogBuilder needs a context with a Material Components theme, such as an
        // Activity, because the dialog builds its window from it.
        MaterialAlertDialogBuilder(context)
            .setView(R.layout.dialog_nointernet)
            .setCancelable(true)
            .show()
    }

    // Show warning toast
    fun showWarningToast(context: Context, msg: String) {
        // The three toast helpers differ only in the integer type argument passed to Toastic; all
        // use the short duration and an animated icon.
        Toastic.toastic(context, msg, Toast.LENGTH_SHORT, 2, isIconAnimated = true).show()
    }

    // Show error toast
    fun showErrorToast(context: Context, msg: String) {
        Toastic.toastic(context, msg, Toast.LENGTH_SHORT, 3, isIconAnimated = true).show()
    }

    // Show success toast
    fun showSuccessToast(context: Context, msg: String) {
        Toastic.toastic(context, msg, Toast.LENGTH_SHORT, 1, isIconAnimated = true).show()
    }

    // Share App Link
    fun shareAppLink(context: Context) {
        // The text sent is the fixed label followed by a store link built from this app's package
        // name.
        val appPackageName = context.packageName
        val additionalInfo = "Recharge Forum- Commission App!"
        val appLink = "\n\nhttps://play.google.com/store/apps/details?id=$appPackageName"

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, additionalInfo + appLink)
        }

        // The chooser is started without FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity
        // context.
        context.startActivity(Intent.createChooser(shareIntent, "Share App Link"))
    }

    // Get file extension from URI
    @SuppressLint("NewApi")
    private fun getFileExtension(context: Context, uri: Uri): String {
        // A uri whose type the resolver does not know gives a null MIME type; the map then has no
        // extension for it, and the result is "unknown".
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getExtensionFromMimeType(mimeType) ?: "unknown"
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun dateTime(): String {
        val currentDateTime = LocalDateTime.now()
        // Gives 12 digits in the order two-digit year, day, month, hour, minute and second, taken
        // from the device's clock and zone.
        val formatter = DateTimeFormatter.ofPattern("yyddMMHHmmss")
        return currentDateTime.format(formatter)
    }


    // Log message for debugging
    fun log(tag: String, message: String) {
        // Every message goes out at error level, whatever the tag.
        Log.e(tag, message)
    }

    fun getImei(context: Context): String {
        // Returns Settings.Secure.ANDROID_ID. From API 26 this value differs for each app signing
        // key, user and device.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun showInfoDialog(context: Context, title: String, message: String) {
        // The OK button only dismisses the dialog; no result is passed back to the caller.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }


    /**
     * Holds only the latest dialog. An older dialog that was replaced while it was not showing is
     * simply dropped.
     */
    lateinit var progressDialog: Dialog
    /**
     * Each call closes an earlier dialog that is still showing, then replaces the stored dialog.
     */
    fun showProgressDialog(context: Context) {
        dismissProgressDialog()
        progressDialog = Dialog(context).apply {
            setContentView(R.layout.dialog_progress_title)
            setCancelable(false) // Prevents user from dismissing the dialog manually
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background

        }
        progressDialog.show()
    }

    fun dismissProgressDialog() {
        // The isInitialized check lets this run before any dialog has been shown without throwing.
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    fun getAppVersion(context: Context): String {
        return try {
            // Only versionName is returned, for example "Version : " followed by the name. A null
            // versionName gives "Version : null". The version code is read but not used.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            "Version : $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "Version information not available"
        }
    }


    fun getSerialNumber(): String {
        // Same rule as in getDeviceInfo: the serial is read only below Android 10 (API 29).
        val serialNumber: String? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Build.SERIAL
        } else {
            null
        }
        return serialNumber ?: "Unavailable (Android 10+)"
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // The default display's metrics follow the current orientation, so width and height swap
        // when the device rotates.
        return metrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun getDeviceType(context: Context): String {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // Example: 1200 x 1920 px at density 2.0 gives a smallest width of 600 dp, so the result
        // is "Tablet". At density 3.0 it is 400 dp, so "Phone".
        return if (minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density >= 600) "Tablet" else "Phone"
    }

    fun getDeviceModelNumber(): String {
        return Build.MODEL
    }

    fun getDeviceHardware(): String {
        return Build.HARDWARE
    }

    fun getDeviceSoftwareVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * These serial-port getters return the same constants that getDeviceInfo writes into its map.
     */
    fun getComPort(): String {
        return "COM1" // Replace with your implementation if you have actual COM port information
    }

    fun getPortName(): String {
        return "Port1" // Replace with your implementation if you have actual port name information
    }

    fun getBaudRate(): Int {
        return 9600 // Replace with your implementation if you have actual baud rate information
    }

    fun getParity(): String {
        return "None" // Replace with your implementation if you have actual parity information
    }

    fun getDataBits(): Int {
        return 8 // Replace with your implementation if you have actual data bits information
    }

    fun getStopBits(): Int {
        return 1 // Replace with your implementation if you have actual stop bits information
    }

    fun getHandshake(): String {
        return "None" // Replace with your implementation if you have actual handshake information
    }

    fun getDeviceId(): String {
        return Build.ID
    }

    fun getWifiStatus(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The applicationContext is used for the Wi-Fi service, so an Activity context is never
        // held by the manager.
        return if (wifiManager.isWifiEnabled) "Enabled" else "Disabled"
    }

    fun getSignalStrength(context: Context): Int {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // rssi is in dBm and is reported as WifiManager gives it, even when Wi-Fi is not
        // connected.
        return wifiManager.connectionInfo.rssi
    }

    fun getSSID(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID may come back wrapped in double quotes, or as a placeholder when the app lacks
        // location access.
        return wifiManager.connectionInfo.ssid
    }

    fun getBatteryInfo(context: Context): String {
        val batteryStatus: Intent? =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Example: level 80 with scale 100 gives 80.0, returned as "80.0%".
        val batteryPct = level / scale.toFloat() * 100
        return "${batteryPct}%"
    }

    fun getFirmware(): String {
        return Build.FINGERPRINT
    }

    fun getDeviceOrientation(context: Context): String {
        // Values other than the three listed constants map to "Unknown".
        val orientation = context.resources.configuration.orientation
        return when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            Configuration.ORIENTATION_PORTRAIT -> "Portrait"
            Configuration.ORIENTATION_UNDEFINED -> "Undefined"
            else -> "Unknown"
        }
    }

    fun getBatteryLevel(context: Context): Int {
        val batteryStatus: Intent? =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Returns the raw level on the battery's own scale, not a percentage, or -1 when no
        // battery intent is returned.
        return batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    }

    fun getBatteryVoltage(context: Context): Int {
        val batteryStatus: Intent? =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_VOLTAGE is in millivolts; -1 means no battery intent was returned.
        return batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) ?: -1
    }

    fun getBatteryCharging(context: Context): Boolean {
        val batteryStatus: Intent? =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // A full battery on the charger counts as charging; no battery intent counts as not.
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }


    fun playMessage(context: Context, msg: String) {
        log("TAG", "msg:  $msg")
        if (PrefManager.getBoolean(context, PrefManager.PREF_SOUND)) {
            // Each call shuts down the previous engine, builds a new one and stores it in the
            // shared field. The init listener acts on its own engine, not on the shared field.
            if (::textToSpeech.isInitialized) textToSpeech.shutdown()
            // A lateinit local lets the init listener refer to the engine that is still being
            // built by this same expression.
            lateinit var engine: TextToSpeech
            engine = TextToSpeech(context) {
                if (it != TextToSpeech.ERROR) {
                    engine.language = Locale.forLanguageTag("en-IN")
                    if (!TextUtils.isEmpty(msg)) {
                        val voices: MutableSet<Voice> = engine.voices
                        for (voice in voices) {
                            // If more than one voice matches the name, the last one found wins. If
                            // none matches, the engine keeps the default voice for the language
                            // set above.
                            if (voice.name.equals("en-in-x-ene-network", ignoreCase = true)) {
                                engine.voice = voice
                            }
                        }
                        // QUEUE_FLUSH drops anything this engine still has queued. Each call
                        // creates a new engine, so earlier messages stop because the old engine
                        // was shut down, not because of the flush.
                        engine.speak(msg, TextToSpeech.QUEUE_FLUSH, null)
                    } else {
                        engine.speak(msg, TextToSpeech.QUEUE_FLUSH, null)
                    }
                }
            }
            textToSpeech = engine
        }
    }

    // Function to create Multipart form data part
    fun createMultipartFile(file: File, paramName: String): MultipartBody.Part {
        // The part is always labelled application/pdf, whatever the file holds, and the form's
        // file name is the file's own name.
        val requestFile = RequestBody.create(MediaType.parse("application/pdf"), file)
        return MultipartBody.Part.createFormData(paramName, file.name, requestFile)
    }

    // Function to create request body for other parameters
    fun createRequestBody(value: String): RequestBody {
        // Sends value as a text/plain body, used for non-file fields alongside createMultipartFile
        // parts.
        return RequestBody.create(MediaType.parse("text/plain"), value)
    }
}
