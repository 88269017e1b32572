/*
 * The insert-device answer: a nullable isresponse flag, and errormsg in place of message.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class InsertDeviceResponse(
    val isresponse: Boolean? = null,
    val errormsg: String? = null
)
