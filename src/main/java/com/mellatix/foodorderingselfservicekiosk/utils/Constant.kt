package com.mellatix.foodorderingselfservicekiosk.utils

/**
 * Printer types and sizes, equal to the entries of R.array.printer_array and printer_size_array,
 * since Settings saves the spinner's text.
 */
object Constant {
    const val BT_PRINTER = "Bluetooth Printer"
    const val USB_PRINTER = "USB Printer"
    const val BT_CAT_PRINTER = "Bluetooth Cat Printer"
    const val PRINTER_2_INCH = "2 Inch"
    const val PRINTER_3_INCH = "3 Inch"
}
