/*
 * Turns the markup into bytes with EscPosEncoder and pushes them to the first bulk OUT endpoint
 * found, in transfers of at most CHUNK bytes. The first matching interface ends the scan, whether
 * that leads to a permission request, a failed open or a print; no other device is tried after it.
 */
package com.mellatix.foodorderingselfservicekiosk.utils.printer.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.printer.EscPosEncoder

/**
 * Prints on the first attached USB device that has a bulk OUT endpoint. Without permission it
 * only asks for it; the next print goes through once the user has allowed it.
 */
class UsbPrinterManager(private val context: Context) {

    /** Receipt markup, always laid out at 48 characters (3-inch). */
    fun printText(text: String) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device in usbManager.deviceList.values) {
            for (i in 0 until device.interfaceCount) {
                val usbInterface = device.getInterface(i)
                val endpoint = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                    .firstOrNull {
                        it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT
                    } ?: continue
                if (!usbManager.hasPermission(device)) {
                    // setPackage keeps the permission broadcast inside this app, and recent
                    // Android releases require a PendingIntent to state its mutability.
                    val intent = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
                    usbManager.requestPermission(
                        device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    )
                    // The text of this call is dropped, not kept for later.
                    return
                }
                val connection = usbManager.openDevice(device)
                // With force = true the claim may detach a kernel driver from the interface; when
                // the claim fails, the connection that did open is still closed.
                if (connection == null || !connection.claimInterface(usbInterface, true)) {
                    connection?.close()
                    AppUtilsCommon.showWarningToast(context, "USB printer could not be opened")
                    return
                }
                val data = EscPosEncoder.encode(text, 48)
                // Example: 2500 bytes go out as 1024 at offset 0, 1024 at offset 1024 and 452 at
                // offset 2048.
                for (offset in data.indices step CHUNK) {
                    val length = minOf(CHUNK, data.size - offset)
                    // A negative result is a failed or timed-out transfer (5000 ms). The remaining
                    // chunks are not sent, but the interface is still released and the connection
                    // closed below.
                    if (connection.bulkTransfer(endpoint, data, offset, length, 5000) < 0) {
                        AppUtilsCommon.log("TAG", "usb print failed at $offset")
                        AppUtilsCommon.showWarningToast(context, "USB printer did not take the receipt")
                        break
                    }
                }
                connection.releaseInterface(usbInterface)
                connection.close()
                return
            }
        }
        AppUtilsCommon.showWarningToast(context, "No USB printer found")
    }

    companion object {
        private const val ACTION_USB_PERMISSION = "com.mellatix.foodorderingselfservicekiosk.USB_PERMISSION"
        private const val CHUNK = 1024
    }
}
