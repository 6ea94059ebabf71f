/*
 * Draws the clan badge and kit once the create-clan view has been laid out. It then schedules a
 * KitLayoutListener to draw the kit again after the kit container's own layout pass.
 */
package com.solvenix.smoqgames27.clans;

import android.view.ViewGroup;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.kit.ui.CustomKitFragment;

class ClanLayoutListener implements BaseFragment.LayoutListener {
    final CreateClanFragment fragment;
    final ViewGroup badgeContainer;
    final ViewGroup kitContainer;

    ClanLayoutListener(CreateClanFragment fragment, ViewGroup badgeContainer, ViewGroup kitContainer) {
        this.fragment = fragment;
        this.badgeContainer = badgeContainer;
        this.kitContainer = kitContainer;
    }

    @Override
    public void onGlobalLayout() {
        CustomBadge badge = fragment.controller.getBadge();
        BadgeRenderer.drawBadge(badge, badgeContainer);

        CustomKitFragment.showKit(fragment.controller.getKit(), kitContainer, (MainActivity)fragment.activity, fragment.controller.getBadge());
        // Passes itself so the follow-up listener can reach the fragment and the kit container.
        fragment.runOnLayout(kitContainer, new KitLayoutListener(this));
    }
}
