package com.mellatix.foodorderingselfservicekiosk.fragment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon

/**
 * Logs a failed item picture load. Both callbacks return false, so Glide still sets the result
 * (or the error drawable) on the view.
 */
class ItemImageListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        AppUtilsCommon.log("TAG", "image load failed $model: $e")
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false
}
