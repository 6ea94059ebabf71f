/*
 * Holds a stage's number, its ordered TeamYear items and a done flag that callers set.
 */
package app.veltetor.ui;

import java.util.List;

public class Stage {

    public int number;
    public List<TeamYear> items;
    public boolean done;

    public Stage(int number, List<TeamYear> items) {
        this.number = number;
        this.items = items;
    }
}
