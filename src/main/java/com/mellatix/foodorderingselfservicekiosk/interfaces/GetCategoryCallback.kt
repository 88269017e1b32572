/*
 * Declares a single callback, getCategoryId, which hands a Category to its listener.
 */
package com.mellatix.foodorderingselfservicekiosk.interfaces

import com.mellatix.foodorderingselfservicekiosk.model.Category

interface GetCategoryCallback {
    fun getCategoryId(category: Category)
}
