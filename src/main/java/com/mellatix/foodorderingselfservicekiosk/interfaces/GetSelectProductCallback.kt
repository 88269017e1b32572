/*
 * Declares a single callback, getSelectedProduct, which hands an Item to its listener.
 */
package com.mellatix.foodorderingselfservicekiosk.interfaces

import com.mellatix.foodorderingselfservicekiosk.model.Item

interface GetSelectProductCallback {
    fun getSelectedProduct(item: Item)
}
