/*
 * A single page that is only a text view with the party string; it takes no arguments and keeps no
 * state.
 */
package com.yy.mobile.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionhomepage.R

class PartyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { setText(R.string.hp_party) }
}
