/*
 * A menu item as listed in an ItemResponse. Price, taxes and discount are kept as strings, and the
 * item carries up to three category ids and names, each with its own field.
 */
package com.mellatix.foodorderingselfservicekiosk.model

/**
 * Every parameter defaults to null, so Item() builds an item with no fields set.
 */
data class Item(
    val id: Int? = null,
    val isnotavailable: Boolean? = null,
    val isoutofstock: Boolean? = null,
    val userid: String? = null,
    val name: String? = null,
    val hsn: String? = null,
    val code: String? = null,
    val igst: String? = null,
    val sgst: String? = null,
    val cgst: String? = null,
    val cess: String? = null,
    val discount: String? = null,
    val isflatdiscount: Boolean? = null,
    val imagepath: String? = null,
    val unit: String? = null,
    val active: Boolean? = null,
    val price: String? = null,
    val itemdescription: String? = null,
    val itemcategoryfirstid: Int? = null,
    val itemcategorysecondid: Int? = null,
    val itemcategorythirdid: Int? = null,
    val itemcategoryfirstname: String? = null,
    val itemcategorysecondname: String? = null,
    val itemcategorythirdname: String? = null
)
