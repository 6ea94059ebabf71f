/*
 * Bundles a remaining-seconds count, a count and an integer result code, all public fields set by
 * the constructor.
 */
package com.solvenix.smoqgames27.renraNex;

public class RefreshTaskFunResult {
    public int remainingSeconds;
    public int count;
    public int res;

    public RefreshTaskFunResult(int remainingSeconds, int count, int res) {
        this.remainingSeconds = remainingSeconds;
        this.count = count;
        this.res = res;
    }
}
