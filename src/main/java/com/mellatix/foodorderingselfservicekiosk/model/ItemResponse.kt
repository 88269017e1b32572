/*
 * The item list answer: an isresponse flag, a message and entries that may be null.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class ItemResponse(
    val isresponse: Boolean? = null,
    val message: String? = null,
    val data: List<Item?>? = null
)
