/*
 * Line-card presenter that only keeps the name of its screen.
 */
package com.yy.mobile.presenter

import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter

class MultiLinePresenter(val fromType: String) : IMultiLinePresenter
