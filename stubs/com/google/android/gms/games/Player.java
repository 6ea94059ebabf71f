// Stand-in for Play Games Services v2 com.google.android.gms.games.Player (not served by a registry here).
package com.google.android.gms.games;

import android.os.Parcelable;

public interface Player extends Parcelable {

    String getDisplayName();

    String getPlayerId();
}
