/*
 * Holds one shared Gson; the example parses its live list with it.
 */
package com.yy.mobile.model

import com.google.gson.Gson

object HomepageDataModule {
    val mGson = Gson()
}
