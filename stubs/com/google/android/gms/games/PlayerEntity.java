// Stand-in for Play Games Services v2 com.google.android.gms.games.PlayerEntity (not served by a registry here).
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only id and name exist and are parcelled here; the Play Games PlayerEntity also carries icons
 * and level data.
 */
public final class PlayerEntity implements Player {

    private final String playerId;
    private final String displayName;

    PlayerEntity(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerId);
        dest.writeString(displayName);
    }

    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel in) {
            return new PlayerEntity(in.readString(), in.readString());
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            return new PlayerEntity[size];
        }
    };
}
