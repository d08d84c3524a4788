/*
 * Runs the live cards end to end on Robolectric. It parses a JSON array of lives, makes a type-1
 * card for each through the line table, binds it and stacks it in a vertical layout, then runs the
 * main looper. Only after that does it attach each card and print what the card shows. Last, it
 * clicks every card, detaches every card and prints the exposure list.
 */
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.presenter.MultiLinePresenter
import com.yy.mobile.ui.viewholder.LiveModuleViewHolder
import com.yy.mobile.ui.viewholder.factory.ViewBinderMappingEx
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The card's pager, found by type: each bind gives it a new id. */
fun pagerOf(card: LiveModuleViewHolder) =
    (card.itemView as ViewGroup).let { v -> (0 until v.childCount).map(v::getChildAt) }.filterIsInstance<ViewPager>().single()

/** Plays the home page's part: mvn -q test -Dtest=HomepageExample -Dlives=FILE */
@RunWith(RobolectricTestRunner::class)
class HomepageExample {
    @Test
    fun run() {
        // Sends android.util.Log, which HPLog writes to, to standard output, so enter-room and
        // report lines print among the card lines.
        ShadowLog.stream = System.out
        val json = File(System.getProperty("lives") ?: "src/test/resources/lives.json").readText()
        // Expects a JSON array of objects; fields match by name, and absent ones keep their
        // defaults.
        val lives = HomepageDataModule.mGson.fromJson(json, Array<MPLiveInfoData>::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(list)
        val mapping = ViewBinderMappingEx(MultiLinePresenter("HomeContentFragment"))
        val cards = lives.map { live ->
            val card = mapping.createViewHolder(list, 1) as LiveModuleViewHolder
            // Making the line records its sid in the shared list, so the card's reported position
            // is where that sid first appeared.
            card.onBindViewHolder(LineDataMultiType(1, live))
            list.addView(card.itemView)
            card
        }
        // Runs everything the binds posted to the main looper before any card is read or attached.
        shadowOf(Looper.getMainLooper()).idle()
        for ((live, card) in lives.zip(cards)) {
            card.onViewAttachedToWindow()
            val item = card.itemView as ViewGroup
            fun text(id: Int) = item.findViewById<TextView>(id)
            val tag = text(R.id.tv_live_tag)
            println(
                "card sid=${live.sid} title=${text(R.id.tv_live_title).text} number=${text(R.id.tv_online_number).text}" +
                    " unit=${text(R.id.tv_unit_wan).visibility == View.VISIBLE}" +
                    " biz=${if (tag.visibility == View.VISIBLE) tag.text else "hidden"}" +
                    " status=${text(R.id.tv_live_status).text} pages=${pagerOf(card).adapter?.count}"
            )
        }
        // Each click logs a room entry, as chosen by platType, and a click report.
        cards.forEach { it.itemView.performClick() }
        cards.forEach { it.onViewDetachedFromWindow() }
        // Printed after every detach, so it shows what detaching left in the list.
        println("expList=${LiveModuleViewHolder.expList}")
    }
}
