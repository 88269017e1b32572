// Stand-in for the Toastic styled-toast library (com.yagmurerdogan.toasticlib), which no registry
// here serves: only the call the app makes, showing the message as a plain Android toast.
package com.yagmurerdogan.toasticlib

import android.content.Context
import android.widget.Toast

object Toastic {
    fun toastic(
        context: Context,
        message: String,
        duration: Int,
        type: Int,
        isIconAnimated: Boolean = false
    ): Toast = Toast.makeText(context, message, duration)
}
