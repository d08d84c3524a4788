/*
 * newInstance stores the seconds in the arguments, and onCreateView reads them and runs the first
 * tick at once, so the text is set before the view is returned. Each later tick is reposted on the
 * main looper. onDestroyView removes the pending tick, so no tick outlives the view.
 */
package com.yy.mobile.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

/** Shows the box time left as m:ss and counts it down once a second to 0:00. */
class LiveTaskFragment : Fragment() {
    private val handler = Handler(Looper.getMainLooper())
    private var leftSec = 0L
    private lateinit var tvLeftTime: TextView

    private val countdown: Runnable = object : Runnable {
        override fun run() {
            tvLeftTime.text = String.format("%d:%02d", leftSec / 60, leftSec % 60)
            // The old value is tested, so at 1 the tick still posts once more to show 0:00, and
            // then posting stops.
            if (leftSec-- > 0) handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): TextView {
        tvLeftTime = TextView(inflater.context)
        leftSec = arguments!!.getLong(LEFT_SEC)
        countdown.run()
        return tvLeftTime
    }

    override fun onDestroyView() {
        handler.removeCallbacks(countdown)
        super.onDestroyView()
    }

    companion object {
        private const val LEFT_SEC = "leftSec"

        fun newInstance(leftSec: Long) = LiveTaskFragment().apply {
            arguments = Bundle().apply { putLong(LEFT_SEC, leftSec) }
        }
    }
}
