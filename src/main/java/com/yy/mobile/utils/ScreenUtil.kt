/*
 * Gives the screen width in pixels from a context's display metrics.
 */
package com.yy.mobile.utils

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels
}
