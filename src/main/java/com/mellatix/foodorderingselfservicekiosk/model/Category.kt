/*
 * One entry of a CategoryResponse list; every field is nullable and defaults to null.
 */
package com.mellatix.foodorderingselfservicekiosk.model

data class Category(
    val name: String? = null,
    val active: Boolean? = null,
    val remark: String? = null,
    val id: Int? = null
)
