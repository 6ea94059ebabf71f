/*
 * Groups a question type, its cards and the asked card's index.
 */
package app.duel;

import com.solvenix.smoqgames27.duel.DuelQuestionType;

import java.util.List;

public class QuestionSet {
    DuelQuestionType questionType;
    List questions;
    int index;
}
