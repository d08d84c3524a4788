/*
 * Maps integer view-type codes of a multi-line list to the factories that build view holders for
 * them. The constructor passes the presenter callback to the base mapping, and init registers
 * every code; several codes share one factory class, so codes 1006, 10000 and 10010 all go to a
 * banner factory.
 */
package com.yy.mobile.ui.viewholder.factory;

import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolderMapping;
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter;

public class ViewBinderMappingEx extends BaseViewHolderMapping{

    public ViewBinderMappingEx(IMultiLinePresenter callback) {
        super(callback);
    }

    @Override
    protected void init() {
        // Each register call builds a new factory instance, so codes sharing a factory class still
        // get separate objects.
        register(109, new NoMoreViewHolderFactory());
        register(1006, new BannerViewHolderFactory());
        register(10000, new BannerViewHolderFactory());
        register(10010, new BannerViewHolderFactory());
        register(1005, new DoubleLiveViewHolderFactory());
        register(1007, new DoubleLiveViewHolderFactory());
        register(1008, new DoubleLiveViewHolderFactory());
        register(2019, new DoubleLiveViewHolderFactory());
        register(2026, new DoubleLiveViewHolderFactory());
        register(1011, new SubNavViewHolderFactory());
        register(20251, new FollowLivingViewHolderFactory());
        register(101, new TitleViewHolderFactory());
        register(10001, new NavigationViewHolderFactory());
        register(108, new MarginViewHolderFactory());
        register(1, new LiveModuleViewHolderFactory());
        register(2, new LiveModuleViewHolderFactory());
        register(4, new LiveModuleViewHolderFactory());
        register(8, new LiveModuleViewHolderFactory());
        register(10002, new LiveModuleViewHolderFactory());

    }
}
