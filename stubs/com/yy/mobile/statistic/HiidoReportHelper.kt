// Stand-in for the statistics service: logs each event with the card's values.
package com.yy.mobile.statistic

import com.yy.mobile.api.HPLog
import com.yy.mobile.data.meipai.MPLiveInfoData

object HiidoReportHelper {
    fun sendMPListExposureStatistic(data: MPLiveInfoData) {
        HPLog.info("HiidoReportHelper", "exposure uid=${data.uid} sid=${data.sid} biz=${data.biz}")
    }

    fun sendMPVHolderStatistic(data: MPLiveInfoData, position: Int) {
        HPLog.info("HiidoReportHelper", "click uid=${data.uid} sid=${data.sid} biz=${data.biz} position=$position")
    }
}
