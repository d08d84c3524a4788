/*
 * Pairs a line type with its data; each live line made records its sid once in a shared list that
 * is never cleared, so a sid keeps the place where it first appeared.
 */
package com.yy.mobile.data.mainbean

import com.yy.mobile.data.meipai.MPLiveInfoData

data class LineDataMultiType(val type: Int, val data: Any) {
    init {
        if (data is MPLiveInfoData && data.sid !in liveSids) liveSids.add(data.sid)
    }

    companion object {
        private val liveSids = mutableListOf<Long>()

        /** The zero-based place of [sid] among the live lines made so far, -1 for an unknown sid. */
        fun getLivePosition(sid: Long) = liveSids.indexOf(sid)
    }
}
