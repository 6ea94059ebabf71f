/*
 * Bundles a remaining-seconds count and an integer result code, both public fields set by the
 * constructor.
 */
package com.solvenix.smoqgames27.renraNex;

public class RefreshShopFunResult {
    public int remainingSeconds;
    public int res;

    public RefreshShopFunResult(int remainingSeconds, int res) {
        this.remainingSeconds = remainingSeconds;
        this.res = res;
    }
}
