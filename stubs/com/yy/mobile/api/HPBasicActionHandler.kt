// Stand-in for the host app's live rooms: logs which room would be entered, with every value given.
package com.yy.mobile.api

import android.content.Context

object HPBasicActionHandler {
    fun handleEnterMPLiveRoom(sid: String, context: Context) {
        HPLog.info("HPBasicActionHandler", "enter MP live room sid=$sid")
    }

    fun handleEnterLiveRoom(
        uid: Long, sid: Long, ssid: Long, context: Context, actId: String, coverPic: String, extras: Map<String, String>
    ) {
        HPLog.info(
            "HPBasicActionHandler",
            "enter live room uid=$uid sid=$sid ssid=$ssid actId=$actId coverPic=$coverPic extras=$extras"
        )
    }
}
