/*
 * Converts dp to whole pixels with the system density: 2dp at density 1.5 gives 3.
 */
package com.yy.mobile.utils

import android.content.res.Resources

object DensityUtil {
    fun dp2px(dp: Float) = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
