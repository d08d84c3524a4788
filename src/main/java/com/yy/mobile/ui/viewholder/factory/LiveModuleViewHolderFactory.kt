/*
 * Makes a live card: it inflates the card layout with the parent only lending layout params,
 * leaves adding the view to the caller, and passes the view and presenter to the card.
 */
package com.yy.mobile.ui.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolderFactory
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.ui.viewholder.LiveModuleViewHolder

class LiveModuleViewHolderFactory : BaseViewHolderFactory() {
    override fun createViewHolder(parent: ViewGroup, presenter: IMultiLinePresenter) = LiveModuleViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.hp_item_livemodule_newstyle, parent, false),
        presenter
    )
}
