package com.mellatix.foodorderingselfservicekiosk.fragment

import android.webkit.WebView
import android.webkit.WebViewClient

import com.mellatix.foodorderingselfservicekiosk.databinding.DialogReceiptBinding
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon

/**
 * Fills bill_template.html once it has loaded: the bill JSON, with the token QR code as an <img>
 * tag, is passed to the page's renderBill function. The binding is accepted as the caller passes
 * it; the page is reached through the WebView handed to onPageFinished.
 */
class ReceiptWebViewClient(
    private val printResponse: SuccessStatusResponse,
    private val fragment: HomeFragment,
    private val itemList: List<CartResponse>,
    private val totalPrice: Double,
    binding: DialogReceiptBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val context = fragment.context ?: return
        // Base64.DEFAULT breaks lines every 76 characters; a data URI must be one line.
        val qrImageTag = AppUtilsCommon.generateQRCode(printResponse.ticketuniquenumber.toString())
            ?.let {
                "<img src=\"data:image/png;base64," +
                    AppUtilsCommon.convertBitmapToBase64(it).replace("\n", "") + "\"/>"
            } ?: ""
        val json = AppUtilsCommon.generateBillJson(context, printResponse, itemList, totalPrice, qrImageTag)
        view.evaluateJavascript("renderBill($json)", null)
    }
}
