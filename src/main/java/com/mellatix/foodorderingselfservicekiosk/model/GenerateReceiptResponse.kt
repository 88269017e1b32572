/*
 * The receipt answer; sendPdfResponse treats the request as a success only when isresponse is
 * true.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class GenerateReceiptResponse(
    val isresponse: Boolean? = null,
    val message: String? = null
)
