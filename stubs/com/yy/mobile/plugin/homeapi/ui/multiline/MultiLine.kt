// Replacement for the home page's multi-line list API: the presenter, card and factory types and
// the line-type table that the home page asks for cards.
package com.yy.mobile.plugin.homeapi.ui.multiline

import android.view.View
import android.view.ViewGroup

interface IMultiLinePresenter

abstract class BaseViewHolder<T, P : IMultiLinePresenter>(val itemView: View, val multiLinePresenter: P) {
    abstract fun onBindViewHolder(data: T)

    open fun onViewAttachedToWindow() {}

    open fun onViewDetachedFromWindow() {}
}

open class BaseViewHolderFactory {
    open fun createViewHolder(parent: ViewGroup, presenter: IMultiLinePresenter): BaseViewHolder<*, *>? = null
}

abstract class BaseViewHolderMapping(private val presenter: IMultiLinePresenter) {
    private val factories = HashMap<Int, BaseViewHolderFactory>()

    init {
        init()
    }

    protected abstract fun init()

    protected fun register(type: Int, factory: BaseViewHolderFactory) {
        factories[type] = factory
    }

    fun createViewHolder(parent: ViewGroup, type: Int) = factories[type]?.createViewHolder(parent, presenter)
}
