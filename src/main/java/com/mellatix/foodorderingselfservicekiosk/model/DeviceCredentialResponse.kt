/*
 * The credential answer: an isresponse flag, a message and nullable credential data.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class DeviceCredentialResponse(
    val isresponse: Boolean? = null,
    val message: String? = null,
    val data: Credential? = null
) {
    /**
     * apikey, apiusername and posname may each be absent.
     */
    data class Credential(
        val apikey: String? = null,
        val apiusername: String? = null,
        val posname: String? = null
    )
}
