/*
 * Draws the clan's badge into the join dialog's badge container once, on the first global layout
 * after this listener is registered.
 */
package com.solvenix.smoqgames27.clans;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import badges.BadgeRenderer;
import app.util.UiHelper;

class BadgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final JoinDialogFactory factory;
    final ViewGroup teamBadge;

    BadgeLayoutListener(JoinDialogFactory factory, ViewGroup teamBadge) {
        this.factory = factory;
        this.teamBadge = teamBadge;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before drawing keeps later layout passes from drawing the badge again.
        UiHelper.removeLayoutListener(teamBadge, this);
        BadgeRenderer.drawBadge(factory.clan.badge, teamBadge);
    }

}
