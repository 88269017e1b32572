/*
 * The initpayment answer; fetchDataResponse opens the QR dialog only when isresponse is true.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class InitPaymentResponse(
    val isresponse: Boolean? = null,
    val message: String? = null,
    val data: PaymentData? = null
) {
    /**
     * transactionid is the value checkStatus polls; amount fills <amount> in the spoken templates.
     */
    data class PaymentData(
        val transactionid: String? = null,
        val upilink: String? = null,
        val amount: String? = null
    )
}
