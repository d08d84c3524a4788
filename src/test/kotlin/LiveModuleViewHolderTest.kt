/*
 * Checks the live card under Robolectric. Each test gets its own activity with a FrameLayout, and
 * cards come from the line table as type 1. The main looper's clock is advanced by hand, so the
 * scroll and countdown timers run only when a test asks. Results are read from the card's views,
 * from its pager pages and from the log lines that the report and room handlers write.
 */
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.presenter.MultiLinePresenter
import com.yy.mobile.ui.viewholder.LiveModuleViewHolder
import com.yy.mobile.ui.viewholder.factory.ViewBinderMappingEx
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LiveModuleViewHolderTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val list = FrameLayout(activity).also { activity.setContentView(it) }
    private val mapping = ViewBinderMappingEx(MultiLinePresenter("HomeContentFragment"))

    /**
     * Advances the main looper's clock by the given seconds and runs what falls due; 0 runs only
     * what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * With onScreen false the view never gets a parent, so the card is never on screen.
     */
    private fun card(live: MPLiveInfoData, onScreen: Boolean = true): LiveModuleViewHolder {
        val card = mapping.createViewHolder(list, 1) as LiveModuleViewHolder
        card.onBindViewHolder(LineDataMultiType(1, live))
        if (onScreen) list.addView(card.itemView)
        idle()
        return card
    }

    private fun LiveModuleViewHolder.view(id: Int): View = itemView.findViewById(id)

    private fun LiveModuleViewHolder.text(id: Int) = (view(id) as TextView).text

    private val LiveModuleViewHolder.pager get() = pagerOf(this)

    private fun LiveModuleViewHolder.pages() =
        pager.let { p -> (0 until p.childCount).map { (p.getChildAt(it) as TextView).text.toString() } }

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun tableGivesLiveCardsForLiveTypesOnly() {
        for (type in intArrayOf(1, 2, 4, 8, 10002)) {
            assertTrue(mapping.createViewHolder(list, type) is LiveModuleViewHolder)
        }
        assertNull(mapping.createViewHolder(list, 3))
    }

    @Test
    fun bindShowsLiveAndRebindClearsIt() {
        val live = MPLiveInfoData(
            sid = 201, users = 12345, biz = "music", tag = "t.png", stickerTag = "s.png",
            liveType = 3, party = 1, boxStatus = 1, boxLeftTime = 65
        )
        val card = card(live)
        // 12345 viewers give 12345 / 10000 = 1 and 2345 / 1000 = 2, so "1.2 " is shown with the
        // ten-thousand unit.
        assertEquals("1.2 ", card.text(R.id.tv_online_number))
        assertEquals(View.VISIBLE, card.view(R.id.tv_unit_wan).visibility)
        assertEquals("music", card.text(R.id.tv_live_tag))
        for (id in intArrayOf(R.id.tv_live_tag, R.id.iv_operating_tag, R.id.iv_live_new_tag)) {
            assertEquals(View.VISIBLE, card.view(id).visibility)
        }
        val status = card.view(R.id.tv_live_status)
        // liveType 3 gives the in-PK status with a background; the liveType 1 rebind below gives
        // the living status with none.
        assertEquals(activity.getText(R.string.hp_in_pk), card.text(R.id.tv_live_status))
        assertNotNull(status.background)
        val metrics = activity.resources.displayMetrics
        // The thumbnail height is two thirds of the screen width less 2dp: a 320px screen at
        // density 1 gives 318 * 2 / 3 = 212.
        val height = (metrics.widthPixels - Math.round(2 * metrics.density)) * 2 / 3
        assertEquals(height, card.view(R.id.pi_live_thumb).layoutParams.height)
        // party 1 and boxStatus 1 give two pages: first the party page, then the countdown, where
        // 65s shows as 1:05.
        assertEquals(listOf(activity.getString(R.string.hp_party), "1:05"), card.pages())

        // The rebind must clear everything the last live set; boxStatus 2 with no time left still
        // gives a countdown page, at 0:00.
        card.onBindViewHolder(LineDataMultiType(1, MPLiveInfoData(sid = 201, liveType = 1, boxStatus = 2)))
        idle()
        assertEquals("", card.text(R.id.tv_online_number))
        for (id in intArrayOf(R.id.tv_unit_wan, R.id.tv_live_tag, R.id.iv_operating_tag, R.id.iv_live_new_tag)) {
            assertEquals(View.GONE, card.view(id).visibility)
        }
        assertEquals(activity.getText(R.string.hp_living), card.text(R.id.tv_live_status))
        assertNull(status.background)
        assertEquals(listOf("0:00"), card.pages())
    }

    @Test
    fun pagerScrollsEveryThreeSecondsAndWrapsUntilDetached() {
        val live = MPLiveInfoData(sid = 301, party = 1, boxStatus = 2)
        val card = card(live)
        // A second bind must not add a timer. With two timers the pager would step twice in three
        // seconds and land back on 0, so the check below would fail.
        card.onBindViewHolder(LineDataMultiType(1, live))
        idle(3)
        assertEquals(1, card.pager.currentItem)
        idle(3)
        // From the last page the scroll wraps to the first, and after the detach it stays put.
        assertEquals(0, card.pager.currentItem)
        card.onViewDetachedFromWindow()
        idle(3)
        assertEquals(0, card.pager.currentItem)
    }

    @Test
    fun taskPageCountsDownToZero() {
        val card = card(MPLiveInfoData(sid = 401, boxStatus = 1, boxLeftTime = 65))
        // The countdown goes from 1:05 to 1:04 after one second and stops at 0:00 instead of going
        // negative.
        assertEquals(listOf("1:05"), card.pages())
        idle(1)
        assertEquals(listOf("1:04"), card.pages())
        idle(100)
        assertEquals(listOf("0:00"), card.pages())
    }

    @Test
    fun visibleCardIsExposedOnceAndItsFeatureKeptUntilDetached() {
        val card = card(MPLiveInfoData(uid = 5, sid = 501, biz = "x"))
        // The feature is #uid_sid_position_biz with a one-based position: if 501 was the third
        // live sid made, it reads #5_501_3_x.
        val feature = "#5_501_${LineDataMultiType.getLivePosition(501) + 1}_x"
        card.onViewAttachedToWindow()
        assertTrue(feature in LiveModuleViewHolder.expList)
        card.onViewDetachedFromWindow()
        assertFalse(feature in LiveModuleViewHolder.expList)
        // Attaching again after a detach logs no second exposure, and a card never added to the
        // layout logs none, so exactly one line is expected.
        card.onViewAttachedToWindow()
        card(MPLiveInfoData(uid = 5, sid = 502), onScreen = false).onViewAttachedToWindow()
        assertEquals(listOf("exposure uid=5 sid=501 biz=x"), logs("HiidoReportHelper"))
    }

    @Test
    fun clickEntersRoomByPlatTypeAndReportsPosition() {
        val sids = 601L..603L
        for (sid in sids) {
            // platType runs 1 to 3. With 1 the room is entered by sid alone; with 2 every value is
            // passed, and streamInfo goes as JSON under channel_stream_info; with 3 no room is
            // entered.
            val live = MPLiveInfoData(
                uid = 9, sid = sid, ssid = 7, actId = "a", coverPic = "c",
                platType = (sid - 600).toInt(), streamInfo = mapOf("url" to "u")
            )
            card(live, onScreen = false).itemView.performClick()
        }
        assertEquals(
            listOf(
                "enter MP live room sid=601",
                "enter live room uid=9 sid=602 ssid=7 actId=a coverPic=c extras={channel_stream_info={\"url\":\"u\"}}"
            ),
            logs("HPBasicActionHandler")
        )
        // Every click is reported with the one-based position of its sid, whatever the platType.
        val clicks = sids.map { "click uid=9 sid=$it biz= position=${LineDataMultiType.getLivePosition(it) + 1}" }
        assertEquals(clicks, logs("HiidoReportHelper"))
    }
}
