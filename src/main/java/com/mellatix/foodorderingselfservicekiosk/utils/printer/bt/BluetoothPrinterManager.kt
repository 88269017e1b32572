/*
 * Encodes receipt markup or a bitmap with EscPosEncoder and writes the bytes to a Bluetooth
 * printer. Each print opens a new socket, connects, writes and closes it, so nothing is kept
 * between calls. The connect call blocks. A SecurityException or IOException is logged and shown
 * as a warning toast, not rethrown, so callers get no result either way.
 */
package com.mellatix.foodorderingselfservicekiosk.utils.printer.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.EscPosEncoder
import java.io.IOException
import java.util.UUID

/**
 * Prints on the paired Bluetooth printer (an imaging-class device if one is paired, else the
 * first paired one) over an RFCOMM serial-port socket, on the calling thread.
 */
class BluetoothPrinterManager(private val context: Context) {

    /** Receipt markup, laid out at 32 characters for a 2-inch printer and 48 otherwise. */
    fun printBluetooth(text: String) {
        // Any other saved size, including an unset "", prints at 48 columns.
        val twoInch = PrefManager.getString(context, PrefManager.PREF_PRINTER_SIZE) == Constant.PRINTER_2_INCH
        send(EscPosEncoder.encode(text, if (twoInch) 32 else 48))
    }

    /**
     * Each raster row takes (width + 7) / 8 bytes; for example, a 384-pixel bitmap gives 48 bytes
     * a row.
     */
    fun printImage(bitmap: Bitmap) {
        send(EscPosEncoder.raster(bitmap))
    }

    @SuppressLint("MissingPermission")
    private fun send(data: ByteArray) {
        try {
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
            if (adapter == null || !adapter.isEnabled) {
                AppUtilsCommon.showWarningToast(context, "Bluetooth is off")
                return
            }
            val devices = adapter.bondedDevices.orEmpty()
            // If a headset and an imaging-class printer are both paired, the printer is picked.
            // With no imaging device, the order of bondedDevices decides.
            val device = devices.firstOrNull {
                it.bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING
            } ?: devices.firstOrNull()
            if (device == null) {
                AppUtilsCommon.showWarningToast(context, "No paired printer")
                return
            }
            // use closes the socket even when connect or write throws.
            device.createRfcommSocketToServiceRecord(SERIAL_PORT).use { socket ->
                socket.connect()
                socket.outputStream.apply {
                    write(data)
                    flush()
                    close()
                }
            }
        } catch (e: SecurityException) {
            fail(e)
        } catch (e: IOException) {
            fail(e)
        }
    }

    /**
     * e.message may be null, in which case the toast reads "Printer error: null".
     */
    private fun fail(e: Exception) {
        AppUtilsCommon.log("TAG", "bluetooth print  $e")
        AppUtilsCommon.showWarningToast(context, "Printer error: ${e.message}")
    }

    companion object {
        private val SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
