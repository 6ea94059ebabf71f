/*
 * Where a pack came from; PackPresenter.getMode picks one per presenter.
 */
package app.packs2;

public enum  PackSource {
    SHOP,
    LIGHTNING_ROUND,
    LIGHTNING_ROUND_CLAN,
    MY_PACKS,
    REWARD_VIDEO
}
