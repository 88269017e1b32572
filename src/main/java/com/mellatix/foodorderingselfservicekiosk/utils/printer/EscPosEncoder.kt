package com.mellatix.foodorderingselfservicekiosk.utils.printer

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream

/**
 * Turns the receipt markup of AppUtilsCommon.getPrintData / getPrintDataFor2Inch into ESC/POS.
 * A line is split at [L]/[C]/[R] into segments (text before the first tag is a left segment). The
 * line is cut into equal columns, one a segment, and each segment is aligned in its own column,
 * but at least one space after the one before; a segment that would run past the line goes on a
 * new line. <b>, <u ...> and <font size='tall'> become style commands where they stand. A line
 * with <qrcode size='N'>data</qrcode> prints only that QR code, aligned by the tag before it.
 */
object EscPosEncoder {

    private val INIT = bytes(0x1B, 0x40)
    private val FEED_CUT = bytes(0x1B, 0x64, 4, 0x1D, 0x56, 1)
    private val ALIGN = Regex("\\[([LCR])]")
    private val STYLE = Regex("</?(b|u|font)\\b[^>]*>")
    private val QR = Regex("<qrcode(?:[^>]*size='(\\d+)')?[^>]*>(.*?)</qrcode>")

    fun encode(text: String, charsPerLine: Int): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(INIT)
        for (line in text.trimEnd('\n').lines()) {
            val qr = QR.find(line)
            if (qr == null) {
                layout(out, line, charsPerLine)
                continue
            }
            val align = ALIGN.findAll(line.substring(0, qr.range.first)).lastOrNull()?.groupValues?.get(1)
            val data = qr.groupValues[2].toByteArray()
            val module = ((qr.groupValues[1].toIntOrNull() ?: 24) / 4).coerceIn(1, 16)
            out.write(bytes(0x1B, 0x61, "LCR".indexOf(align ?: "L")))
            out.write(bytes(0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0)) // model 2
            out.write(bytes(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, module)) // module size
            out.write(bytes(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31)) // error level M
            out.write(bytes(0x1D, 0x28, 0x6B, (data.size + 3) % 256, (data.size + 3) / 256, 0x31, 0x50, 0x30))
            out.write(data)
            out.write(bytes(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30)) // print
            out.write(bytes(0x0A, 0x1B, 0x61, 0))
        }
        out.write(FEED_CUT)
        return out.toByteArray()
    }

    /** GS v 0 raster of the bitmap, one bit a pixel, dark (luminance below 128, opaque) printed. */
    fun raster(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val rowBytes = (width + 7) / 8
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val out = ByteArrayOutputStream()
        out.write(INIT)
        out.write(bytes(0x1D, 0x76, 0x30, 0, rowBytes % 256, rowBytes / 256, height % 256, height / 256))
        for (y in 0 until height) for (col in 0 until rowBytes) {
            var b = 0
            for (bit in 0 until 8) {
                val x = col * 8 + bit
                if (x < width && dark(pixels[y * width + x])) b = b or (0x80 shr bit)
            }
            out.write(b)
        }
        out.write(FEED_CUT)
        return out.toByteArray()
    }

    private fun layout(out: ByteArrayOutputStream, line: String, width: Int) {
        val tags = ALIGN.findAll(line).toList()
        val segments = mutableListOf<Pair<String, String>>()
        val head = line.substring(0, tags.firstOrNull()?.range?.first ?: line.length)
        if (head.isNotEmpty() || tags.isEmpty()) segments.add("L" to head)
        tags.forEachIndexed { i, tag ->
            val end = tags.getOrNull(i + 1)?.range?.first ?: line.length
            segments.add(tag.groupValues[1] to line.substring(tag.range.last + 1, end))
        }
        var cursor = 0
        segments.forEachIndexed { i, (align, markup) ->
            val length = STYLE.replace(markup, "").length
            val from = width * i / segments.size
            val to = width * (i + 1) / segments.size
            var start = when (align) {
                "L" -> from
                "C" -> from + (to - from - length) / 2
                else -> to - length
            }.coerceAtMost(width - length).coerceAtLeast(0)
            if (length == 0) start = cursor
            if (cursor > 0 && length > 0 && start <= cursor) {
                if (cursor + 1 + length <= width) {
                    start = cursor + 1
                } else {
                    out.write(0x0A)
                    cursor = 0
                }
            }
            out.write(" ".repeat(start - cursor).toByteArray())
            styled(out, markup)
            cursor = start + length
        }
        out.write(0x0A)
    }

    private fun styled(out: ByteArrayOutputStream, markup: String) {
        var last = 0
        for (tag in STYLE.findAll(markup)) {
            out.write(markup.substring(last, tag.range.first).toByteArray(Charsets.US_ASCII))
            val on = if (tag.value.startsWith("</")) 0 else 1
            out.write(
                when (tag.groupValues[1]) {
                    "b" -> bytes(0x1B, 0x45, on)
                    "u" -> bytes(0x1B, 0x2D, on)
                    else -> bytes(0x1D, 0x21, if (on == 1 && tag.value.contains("tall")) 1 else 0)
                }
            )
            last = tag.range.last + 1
        }
        out.write(markup.substring(last).toByteArray(Charsets.US_ASCII))
    }

    private fun dark(color: Int): Boolean = Color.alpha(color) >= 128 &&
            Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
}
