/*
 * Binds one live-room card of a multi-line feed. It casts the row's data to MPLiveInfoData, sizes
 * the cover to a 3:2 box, and fills the title, viewer count, tags and live status. It also sets a
 * click that opens the room according to the platform type. A ViewPager below the cover holds a
 * party page and a task page, each only when the data calls for it, and a main-thread Handler
 * cycles them every three seconds. Attach and detach keep a shared exposure string and a shared
 * list of reported sids.
 */
package com.yy.mobile.ui.viewholder

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.presenter.MultiLinePresenter
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.fragment.LiveTaskFragment
import com.yy.mobile.ui.fragment.PartyFragment
import com.yy.mobile.utils.DensityUtil
import com.yy.mobile.utils.ScreenUtil

@MultiLineType(
    type = [1, 2, 4, 8, 10002],
    xml = R.layout.hp_item_livemodule_newstyle,
    contentClass = LineDataMultiType::class
)
class LiveModuleViewHolder(val view: View, val callback: IMultiLinePresenter) :
    BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    private val clContainer: View = view.findViewById(R.id.cl_live_container)
    private val piLiveThumb: ImageView = view.findViewById(R.id.pi_live_thumb)
    private val ivOperatingTag: ImageView = view.findViewById(R.id.iv_operating_tag)
    private val tvLiveStatus: TextView = view.findViewById(R.id.tv_live_status)
    private val tvLiveTitle: TextView = view.findViewById(R.id.tv_live_title)
    private val tvLiveTag: TextView = view.findViewById(R.id.tv_live_tag)
    private val tvOnlineNumber: TextView = view.findViewById(R.id.tv_online_number)
    private val tvUnitWan: TextView = view.findViewById(R.id.tv_unit_wan)
    private val ivNewTag: ImageView = view.findViewById(R.id.iv_live_new_tag)

    companion object {
        // Concatenation of the "#uid_sid_position_biz" strings of attached cards. Each attach
        // appends this holder's string and each detach removes it.
        var expList = ""
        const val CHANNEL_STREAM_INFO = "channel_stream_info"
        // Sids whose exposure report has been sent. The list is shared by every holder and is only
        // added to here, so a sid is reported once however often it is rebound.
        val reportedExposureSidList: MutableList<Long> = mutableListOf()
        private const val TYPE_PARTY = 0
        private const val TYPE_TASK = 1

        private const val AUTO_SCROLL_DELAY = 3000L

        // Next id for a bound ViewPager. It starts at 1 and grows by one per bind.
        var viewPagerId = 1
    }

    private val viewPager: ViewPager = view.findViewById(R.id.viewPager)

    private var currentData: MPLiveInfoData? = null

    private var featureStr: String = ""

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Moves one page forward, wrapping to the start. With 2 pages, index 1 goes to (1+1)%2 = 0. It
     * then reposts itself, and it stops without reposting once the adapter has fewer than two
     * pages.
     */
    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            val curIdx = viewPager.currentItem
            val size = viewPager.adapter?.count ?: 0
            if (size > 1) {
                val nextIdx = (curIdx + 1) % size
                viewPager.setCurrentItem(nextIdx, true)
                handler.postDelayed(this, AUTO_SCROLL_DELAY)
            }
        }
    }

    override fun onBindViewHolder(lineDataMultiType: LineDataMultiType) {
        HPLog.info(
            "LiveModuleViewHolder",
            "onBindViewHolder: lineDataMultiType = $lineDataMultiType"
        )
        // The row's data must be an MPLiveInfoData, or this cast throws.
        currentData = lineDataMultiType.data as MPLiveInfoData

        val aspectRatioWidth =
            ScreenUtil.getScreenWidth(view.context) - DensityUtil.dp2px(2f)
        // Integer math. With a 1080 px screen and 2 dp = 6 px, the width is 1074 and the height is
        // 1074*2/3 = 716.
        val aspectRatioHeight = aspectRatioWidth * 2 / 3
        piLiveThumb.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            aspectRatioHeight
        )
        tvLiveTitle.text = currentData!!.desc
        // A count of zero or less shows nothing. The trailing space separates the number from the
        // unit label.
        tvOnlineNumber.text =
            if (currentData!!.users > 0) "${LivingCoreConstant.formatCountNoUnit(currentData!!.users)} "
            else ""
        // The unit label appears only from 10000 viewers up.
        tvUnitWan.visibility =
            if (currentData!!.users >= 10000) View.VISIBLE else View.GONE
        tvLiveTag.run {
            text = currentData!!.biz
            visibility = if (currentData!!.biz.isEmpty()) View.GONE else View.VISIBLE
        }
        // An empty tag URL hides the view. Otherwise Glide loads the URL into it.
        ivOperatingTag.run {
            if (currentData!!.tag.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                Glide.with(this).load(currentData!!.tag).into(this)
            }
        }
        ivNewTag.run {
            // The null-safe check treats a null sticker URL the same as an empty one.
            if (currentData?.stickerTag.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                Glide.with(this).load(currentData!!.stickerTag).into(this)
            }
        }

        // A grey placeholder fills the cover while Glide loads it.
        Glide.with(piLiveThumb).load(currentData!!.coverPic)
            .apply(RequestOptions().placeholder(ColorDrawable(Color.parseColor("#d7d7d7"))))
            .into(piLiveThumb)

        // A liveType other than 1, 2 or 3 clears the text and background a recycled view may hold.
        tvLiveStatus.run {
            when (currentData!!.liveType) {
                1 -> {
                    text = context.getText(R.string.hp_living)
                    background = null
                }
                2 -> {
                    text = context.getText(R.string.hp_call)
                    background = null
                }
                3 -> {
                    text = context.getText(R.string.hp_in_pk)
                    background = context.resources.getDrawable(R.drawable.hp_shape_in_pk)
                }
                else -> {
                    text = ""
                    background = null
                }
            }
        }


        // The party page comes first when party is 1. A task page follows when boxStatus is 1,
        // carrying boxLeftTime, or 2, carrying 0 seconds. For example, party 1 with boxStatus 2
        // gives two pages, so auto-scroll starts.
        val pageConfigs = ArrayList<Config>()
        if (currentData!!.party == 1) {
            pageConfigs.add(Config(TYPE_PARTY))
        }
        if (currentData!!.boxStatus == 1L) {
            pageConfigs.add(Config(TYPE_TASK, mapOf("leftSec" to currentData!!.boxLeftTime)))
        } else if (currentData!!.boxStatus == 2L) {
            pageConfigs.add(Config(TYPE_TASK, mapOf("leftSec" to 0L)))
        }

        // The context must be a FragmentActivity, or this cast throws. Every card's pager
        // fragments live in that activity's single manager.
        val fm = (view.context as FragmentActivity).supportFragmentManager
        val pagerAdapter = MyPagerAdapter(pageConfigs, fm)
        // The runnable reads the adapter when it fires 3 s later, so posting before the adapter is
        // assigned is fine. A loop left by an earlier bind is removed first.
        handler.removeCallbacks(autoScrollRunnable)
        if (pagerAdapter.count > 1) {
            handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY)
        }

        // FragmentPagerAdapter tags its fragments with the container id and position, so every
        // ViewPager sharing one FragmentManager needs its own id, and so does every bind. Otherwise a
        // second holder, or a rebind, would get the earlier fragments back. The counter is shared by
        // all instances and only grows.
        viewPager.id = viewPagerId++
        viewPager.adapter = pagerAdapter

        // The listener captures this bind's data and is replaced on each bind.
        setContainerOnclick(currentData!!)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()

        // Counts as visible only when the container is entirely unclipped on screen.
        val isVisible = !isCover(clContainer)

        HPLog.info(
            "exposure",
            "LiveModule onViewAttachedToWindow jdoe: text = ${tvLiveTitle.text}, number = ${tvOnlineNumber.text}, visible = $isVisible, biz = ${currentData?.pageId}"
        )

        // The position is 1-based. Without data, the sid 0 is looked up.
        val position = LineDataMultiType.getLivePosition(currentData?.sid ?: 0) + 1
        // Kept in a field so that detach removes exactly the string this attach added.
        featureStr = "#${currentData?.uid}_${currentData?.sid}_${position}_${currentData?.biz}"
        expList += featureStr

        // Reports only when the card is fully visible, has data, and its sid has not been reported
        // before.
        if (isVisible && currentData != null && !reportedExposureSidList.contains(currentData!!.sid)) {//保证一个item只发一次
            HiidoReportHelper.sendMPListExposureStatistic(currentData!!)
            reportedExposureSidList.add(currentData!!.sid)
        }
    }

    /**
     * Only onBindViewHolder posts the scroll loop again. A holder reattached without a rebind
     * stays on its current page.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()

        HPLog.info(
            "exposure",
            "LiveModule onViewDetachedFromWindow jdoe: text = ${tvLiveTitle.text}, number = ${tvOnlineNumber.text}, visible = ${!isCover(
                clContainer
            )}"
        )
        // replace removes every occurrence, so two attached cards with the same string both vanish
        // from expList.
        expList = expList.replace(featureStr, "")
        handler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Returns true when the view is off screen or its visible rect is smaller than its measured
     * size on either side. For example, measured 1074x716 but visible 1074x300 returns true.
     */
    private fun isCover(view: View): Boolean {
        val rect = Rect()
        val isPartlyVisible = view.getGlobalVisibleRect(rect)
        return !isPartlyVisible || rect.width() < view.measuredWidth || rect.height() < view.measuredHeight
    }

    /**
     * platType 1 opens the room by sid alone. platType 2 passes ids, cover and the stream info
     * serialized to JSON under CHANNEL_STREAM_INFO. Any other type opens nothing but is still
     * reported.
     */
    private fun setContainerOnclick(data: MPLiveInfoData) {
        clContainer.setOnClickListener {
            HPLog.info("jdoe", "click 豆腐块")
            when (data.platType) {
                1 -> {
                    HPBasicActionHandler.handleEnterMPLiveRoom(
                        data.sid.toString(),
                        view.context
                    )
                }
                2 -> {
                    HPBasicActionHandler.handleEnterLiveRoom(
                        data.uid,
                        data.sid,
                        data.ssid,
                        view.context,
                        data.actId,
                        data.coverPic,
                        mapOf(CHANNEL_STREAM_INFO to HomepageDataModule.mGson.toJson(data.streamInfo))
                    )
                }
            }


            // 上报
            val multiLinePresenter = multiLinePresenter as MultiLinePresenter
            // The cast above requires the presenter to be a MultiLinePresenter. The click report
            // uses the same 1-based position as the exposure.
            HiidoReportHelper.sendMPVHolderStatistic(
                data,
                LineDataMultiType.getLivePosition(data.sid) + 1
            )
            when (multiLinePresenter.fromType) {
                "SubNavContentFragment" -> {
                }
                "HomeContentFragment" -> {
                }
            }
        }


    }


    /**
     * One pager page: its type and the parameters its fragment needs. Only TYPE_TASK reads a
     * parameter, "leftSec".
     */
    private class Config(val type: Int, val param: Map<String, Any> = emptyMap())

    /**
     * Creates fragments on demand, one per config position. The activity-wide manager keeps them
     * under tags built from the pager id.
     */
    private class MyPagerAdapter(private val configs: List<Config>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            val type: Int = configs[position].type
            val param: Map<String, Any> = configs[position].param
            return when (type) {
                TYPE_PARTY -> {
                    PartyFragment()
                }
                TYPE_TASK -> {
                    // "leftSec" must hold a Long, or this cast throws. Both task configs built in
                    // onBindViewHolder put one there.
                    LiveTaskFragment.newInstance(param["leftSec"] as Long)
                }
                else -> {
                    // An unknown type falls back to a party page.
                    PartyFragment()
                }
            }
        }

        /**
         * Zero when neither party nor box applies, leaving the pager empty.
         */
        override fun getCount(): Int {
            return configs.size
        }
    }
}
