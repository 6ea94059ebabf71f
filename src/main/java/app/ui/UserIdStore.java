/*
 * Keeps a random UUID as the user id, created and saved on the first load. It also records
 * per-string used flags as int 1 under "used_" + value keys.
 */
package app.ui;

import android.content.Context;

import java.util.UUID;

public class UserIdStore extends PreferenceStore {
    private String userId;

    public UserIdStore(Context context) {
        super(context);
    }

    @Override
    public void load() {
        userId = getPrefs().getString("userId", null);
        if (userId==null) {
            userId = UUID.randomUUID().toString();
            putString("userId", userId);
        }
    }

    public String getShortUserId() {
        // UUID strings begin with 8 hex digits, so this gives 5 hex characters; it throws if load
        // has not run.
        return userId.substring(0, 5);
    }

    public void markUsed(String value) {
        putInt("used_"+value, 1);
    }

    public boolean isUsed(String value) {
        return getPrefs().getInt("used_"+value, 0)==1;
    }
}
