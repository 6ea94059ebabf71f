/*
 * Second-pass layout callback that draws the current kit, with the current badge, into the kit
 * container held by the ClanLayoutListener that scheduled it.
 */
package com.solvenix.smoqgames27.clans;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.kit.ui.CustomKitFragment;
import com.solvenix.smoqgames27.kitcreator.CustomKit;

class KitLayoutListener implements BaseFragment.LayoutListener {
    final ClanLayoutListener listener;

    KitLayoutListener(ClanLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        CustomKit kit = listener.fragment.controller.getKit();
        CustomKitFragment.showKit(kit, listener.kitContainer, (MainActivity)listener.fragment.activity, listener.fragment.controller.getBadge());
    }
}
