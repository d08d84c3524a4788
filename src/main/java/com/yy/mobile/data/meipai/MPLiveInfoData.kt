/*
 * One live room entry. Every parameter has a default, so Kotlin also gives a no-argument
 * constructor; Gson can then fill it from JSON, and fields the JSON lacks keep these defaults.
 */
package com.yy.mobile.data.meipai

data class MPLiveInfoData(
    var uid: Long = 0,
    var sid: Long = 0,
    var ssid: Long = 0,
    var desc: String = "",
    var biz: String = "",
    var tag: String = "",
    var coverPic: String = "",
    var pageId: String = "",
    var actId: String = "",
    var stickerTag: String? = null,
    var users: Int = 0,
    var liveType: Int = 0,
    var party: Int = 0,
    var platType: Int = 0,
    var boxStatus: Long = 0,
    var boxLeftTime: Long = 0,
    var streamInfo: Any? = null
)
