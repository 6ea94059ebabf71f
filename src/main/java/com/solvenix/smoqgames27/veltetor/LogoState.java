/*
 * Plain data: used indexes, blocked and hidden index sets, and answer letters.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.List;
import java.util.Set;

public class LogoState {
    public List<Integer> usedIndexes;
    public Set<Integer> blockedIndexes;
    public Set<Integer> hiddenIndexes;
    public List<String> answerLetters;
}
