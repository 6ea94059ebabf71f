/*
 * Favourites filter that cycles BOTH to ONLY to NOT and back to BOTH; any other input, including
 * null, yields BOTH_FAVOURITES.
 */
package com.solvenix.smoqgames27.cards;

public enum FavouritesOption {
    ONLY_FAVOURITES,
    NOT_FAVOURITES,
    BOTH_FAVOURITES;

    public static FavouritesOption getNextFavouritesOption(FavouritesOption favouritesOption) {
        if (favouritesOption == BOTH_FAVOURITES) {
            return ONLY_FAVOURITES;
        }
        if (favouritesOption == ONLY_FAVOURITES) {
            return NOT_FAVOURITES;
        }
        return BOTH_FAVOURITES;
    }
}
