package com.mellatix.foodorderingselfservicekiosk.model

/**
 * The order sent with initpayment as a JSON string: the cart total, the discount, the amount to
 * pay and the lines with a quantity.
 */
data class DetailData(
    val totalamount: String,
    val discount: String,
    val payableamount: String,
    val items: List<CartResponse>
)
