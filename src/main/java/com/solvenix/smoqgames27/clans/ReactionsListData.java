/*
 * Wraps an array of ReactionOnListData entries under reactions.
 */
package com.solvenix.smoqgames27.clans;

public class ReactionsListData {
    public ReactionOnListData[] reactions;
}
