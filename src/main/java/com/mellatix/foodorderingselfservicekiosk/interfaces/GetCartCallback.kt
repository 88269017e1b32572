/*
 * Declares a single callback, updateItemQty, which takes no arguments and returns nothing.
 */
package com.mellatix.foodorderingselfservicekiosk.interfaces

interface GetCartCallback {
    fun updateItemQty()
}
