/*
 * Gender filter that cycles BOTH to ONLY_MEN to ONLY_WOMEN and back; any other input, null
 * included, gives BOTH_GENDERS.
 */
package com.solvenix.smoqgames27.cards;

public enum GenderOption {
    ONLY_MEN,
    ONLY_WOMEN,
    BOTH_GENDERS;

    public static GenderOption getNextGenderOption(GenderOption genderOption) {
        if (genderOption == BOTH_GENDERS) {
            return ONLY_MEN;
        }
        if (genderOption == ONLY_MEN) {
            return ONLY_WOMEN;
        }
        return BOTH_GENDERS;
    }
}
