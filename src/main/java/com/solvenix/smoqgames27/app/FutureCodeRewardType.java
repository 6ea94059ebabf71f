/*
 * Enum with two constants, PACK and COINS, and no fields or methods.
 */
package com.solvenix.smoqgames27.app;

public enum FutureCodeRewardType {
    PACK, COINS
}
