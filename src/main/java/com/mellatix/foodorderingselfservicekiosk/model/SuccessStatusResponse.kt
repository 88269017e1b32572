package com.mellatix.foodorderingselfservicekiosk.model

/**
 * The data of a statuscheck answer: the payment's status and, once settled, its details.
 */
data class SuccessStatusResponse(
    val status: String? = null,
    val transactionid: String? = null,
    val usertxid: String? = null,
    val createddate: String? = null,
    val txninitdate: String? = null,
    val txncompletiondate: String? = null,
    val bankrrn: String? = null,
    val payervpa: String? = null,
    val payermobilenumber: String? = null,
    val ticketid: String? = null,
    val ticketuniquenumber: String? = null
)
