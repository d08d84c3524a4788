// Stand-ins for the factories of the home page's other cards, which are not part of this code.
package com.yy.mobile.ui.viewholder.factory

import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolderFactory

class NoMoreViewHolderFactory : BaseViewHolderFactory()
class BannerViewHolderFactory : BaseViewHolderFactory()
class DoubleLiveViewHolderFactory : BaseViewHolderFactory()
class SubNavViewHolderFactory : BaseViewHolderFactory()
class FollowLivingViewHolderFactory : BaseViewHolderFactory()
class TitleViewHolderFactory : BaseViewHolderFactory()
class NavigationViewHolderFactory : BaseViewHolderFactory()
class MarginViewHolderFactory : BaseViewHolderFactory()
