// Replacement for the host app's log: writes to android.util.Log.
package com.yy.mobile.api

import android.util.Log

object HPLog {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
