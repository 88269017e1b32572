/*
 * Gathers everything needed for one bill receipt into a single immutable value: store and cashier
 * details, customer, the cart items, monetary totals as Doubles, and payment and footer details as
 * text.
 */
package com.mellatix.foodorderingselfservicekiosk.model.billreceipt

import com.mellatix.foodorderingselfservicekiosk.model.CartResponse

/**
 * Every property is non-nullable with no default, so each construction must supply all values;
 * copy() can change a few fields.
 */
data class BillData(
    val storeName: String,
    val storeAddress: String,
    val storePhone: String,
    val storeGstin: String,
    val cashier: String,
    val billNo: String,
    val date: String,
    val time: String,

    val customerName: String,
    val customerPhone: String,

    // Items list
    val items: List<CartResponse>,

    // Financials
    val subTotal: Double,
    val discount: Double,
    val tax: Double,
    val amountPaid: Double,
    val totalAmount: Double,

    // Payment
    val paymentMethod: String,

    // Footer
    val footerMessage: String,
    val footerWebsite: String,
    val amount: String,
    val bankRrn:String,
    val upiId:String,

    val mobileNumber:String,

    val paymentDate:String,
    val billId:String,
    val orderDate :String,
    val tokenId : String,
    val qrImage:String
)
