package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

/** Told when a SwipeLayout's end menu finished opening or closing; override what you need. */
public class SimpleSwipeSwitchListener {
    public void endMenuOpened(SwipeLayout layout) {
    }

    public void endMenuClosed(SwipeLayout layout) {
    }
}
