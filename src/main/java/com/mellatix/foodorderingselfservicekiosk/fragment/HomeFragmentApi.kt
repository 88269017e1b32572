package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.model.GenerateReceiptResponse
import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RequestInterface
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import retrofit2.Response

/**
 * Closes the progress dialog and shows the server's message: a success toast when ok, an error
 * toast otherwise. An empty message shows error_server. Nothing is shown once the fragment is gone.
 */
private fun showServerMessage(fragment: HomeFragment, ok: Boolean, message: String?) {
    AppUtilsCommon.dismissProgressDialog()
    val context = fragment.context ?: return
    val text = if (message.isNullOrEmpty()) context.getString(R.string.error_server) else message
    if (ok) AppUtilsCommon.showSuccessToast(context, text) else AppUtilsCommon.showErrorToast(context, text)
}

/**
 * initpayment answer, on the main thread. When isresponse, the QR dialog opens (it starts the
 * status polling) and the "display QR" template is spoken with <amount> filled in.
 */
fun fetchDataResponse(response: Response<InitPaymentResponse>, fragment: HomeFragment) {
    val body = response.body()
    if (!response.isSuccessful || body?.isresponse != true) {
        return showServerMessage(fragment, false, body?.message)
    }
    AppUtilsCommon.dismissProgressDialog()
    val context = fragment.context ?: return
    fragment.data = body
    fragment.openQrDialog(body)
    AppUtilsCommon.playMessage(
        context,
        PrefManager.getString(context, PrefManager.PREF_TEMPLATE_DISPLAY_QR)
            .replace("<amount>", body.data?.amount.orEmpty())
    )
}

fun fetchDataError(fragment: HomeFragment) = showServerMessage(fragment, false, null)

/**
 * One status poll, called on the IO dispatcher. PENDING (or any unknown status) leaves the
 * polling running; SUCCESS, FAILED and CANCELLED stop it, close the QR dialog and speak their
 * template. A failed request is only logged, so the next poll tries again.
 */
suspend fun checkStatus(apiService: RequestInterface, fragment: HomeFragment) {
    try {
        val context = fragment.context ?: return
        val response = apiService.statuscheck(
            PrefManager.getString(context, PrefManager.PREF_API_KEY),
            PrefManager.getString(context, PrefManager.PREF_USER_NAME),
            fragment.data?.data?.transactionid.toString(),
            true
        )
        val body = response.body()?.string()
        if (!response.isSuccessful || body == null) {
            AppUtilsCommon.log("TAG", "statuscheck failed  ${response.code()}")
            return
        }
        val json = JSONObject(body)
        val data = json.optJSONObject("data") ?: return
        val result = Gson().fromJson(data.toString(), SuccessStatusResponse::class.java)
        withContext(Dispatchers.Main) {
            val template = when (result.status) {
                "SUCCESS" -> PrefManager.PREF_TEMPLATE_SUCCESS
                "FAILED" -> PrefManager.PREF_TEMPLATE_FAIL
                "CANCELLED" -> PrefManager.PREF_TEMPLATE_CANCEL
                else -> return@withContext
            }
            val mainContext = fragment.context ?: return@withContext
            fragment.handler.removeCallbacks(fragment.apiRunnable)
            fragment.dialog_qr?.dismiss()
            AppUtilsCommon.playMessage(
                mainContext,
                PrefManager.getString(mainContext, template)
                    .replace("<amount>", fragment.data?.data?.amount.orEmpty())
            )
            if (result.status == "SUCCESS") {
                fragment.openSuccessDialog(result)
            } else {
                AppUtilsCommon.showErrorToast(
                    mainContext,
                    json.optString("message").ifEmpty { mainContext.getString(R.string.error_server) }
                )
            }
        }
    } catch (e: Exception) {
        AppUtilsCommon.log("TAG", "statuscheck  $e")
    }
}

/**
 * Asks the server to send the bill of transactionid by e-mail (type "email") or by WhatsApp
 * (any other type, through the sms call). Called on the IO dispatcher; the result is shown on the
 * main thread.
 */
suspend fun sendBillRequest(
    type: String,
    apiService: RequestInterface,
    fragment: HomeFragment,
    transactionid: String,
    value: String
) {
    var ok = false
    var message: String? = null
    try {
        val context = fragment.requireContext()
        val apiKey = PrefManager.getString(context, PrefManager.PREF_API_KEY)
        val apiUsername = PrefManager.getString(context, PrefManager.PREF_USER_NAME)
        val response = if (type == "email") {
            apiService.email(apiKey, apiUsername, transactionid, value)
        } else {
            apiService.sms(apiKey, apiUsername, transactionid, value)
        }
        val body = response.body()?.string()
        if (response.isSuccessful && body != null) {
            val json = JSONObject(body)
            ok = json.optBoolean("isresponse")
            message = json.optString("message")
        }
    } catch (e: Exception) {
        AppUtilsCommon.log("TAG", "Exception  $e")
    }
    withContext(Dispatchers.Main) {
        showServerMessage(fragment, ok, message)
    }
}

fun sendPdfResponse(response: Response<GenerateReceiptResponse>, fragment: HomeFragment) {
    val body = response.body()
    showServerMessage(fragment, response.isSuccessful && body?.isresponse == true, body?.message)
}

fun sendPdfError(fragment: HomeFragment) = showServerMessage(fragment, false, null)

fun sendPdfEmailResponse(response: Response<GenerateReceiptResponse>, fragment: HomeFragment) =
    sendPdfResponse(response, fragment)

fun sendPdfEmailError(fragment: HomeFragment) = sendPdfError(fragment)
