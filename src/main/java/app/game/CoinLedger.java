/*
 * Tracks a coin balance under key "clng", default 200,000, plus a running total per CoinSource
 * keyed by its code, in the store's shared preferences. load caches the balance and creates a
 * random session id once; recordAmount serializes updates on this instance, and getAllAmounts
 * reads every source's total.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CoinLedger extends PreferenceStore {
    /**
     * Cached balance, refreshed only by load and by each recorded amount.
     */
    private long clngBalance;
    private String userSessionId;

    public CoinLedger(Context context) {
        super(context);
    }

    private void addAmount(long value, CoinSource product) {
        // Uncapped sources only record negative amounts; capped ones are clamped to their limit.
        if (!product.isLimited() && value >= 0) {
            return;
        }

        if (product.isLimited() && value > product.getLimit()) {
            value = product.getLimit();
        }

        SharedPreferences prefs = getPrefs();
        long productAmount = prefs.getLong(product.getCode(), 0);

        // The balance is read from preferences rather than the cached field, so the first write
        // starts from 200,000: recording -500 for an uncapped source stores 199,500 and a source
        // total of -500.
        long clng = prefs.getLong("clng", 200_000);
        clng += value;
        clngBalance = clng;

        productAmount += value;

        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("clng", clng);
        edit.putLong(product.getCode(), productAmount);
        edit.commit();
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        clngBalance = prefs.getLong("clng", 200_000);
        userSessionId = prefs.getString("usi", null);

        // The session id is made once and persisted, so later loads reuse it.
        if (userSessionId == null) {
            userSessionId = UUID.randomUUID().toString();
            putString("usi", userSessionId);
        }
    }

    public void recordAmount(long value, CoinSource product) {
        synchronized (this) {
            addAmount(value, product);
        }
    }

    public long getClngBalance() {
        return clngBalance;
    }

    /**
     * Keys are CoinSource values and values are their stored Long totals, 0 for a source never
     * recorded.
     */
    public Map getAllAmounts() {
        SharedPreferences prefs = getPrefs();
        Map map = new HashMap();
        for (CoinSource input : CoinSource.values()) {
            map.put(input, prefs.getLong(input.getCode(), 0));
        }
        return map;
    }
}
