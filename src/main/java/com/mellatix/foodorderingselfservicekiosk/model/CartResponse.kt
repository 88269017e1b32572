package com.mellatix.foodorderingselfservicekiosk.model

/**
 * One cart line as stored in tbl_cart and sent inside DetailData. Every value is kept as text.
 */
class CartResponse {
    var id: String? = null
    var name: String? = null
    var categoryname: String? = null
    var imagepath: String? = null
    var price: String? = null
    var qty: String? = null
    var remark: String? = null
    var total: String? = null
    var isSelected: Boolean = false
}
