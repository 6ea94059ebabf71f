package app.game;

/**
 * One row of the card statistics list: a label and its value. The value shows as text, or as the
 * count when the text is empty.
 */
public class StatEntry {
    public String name;
    public String text;
    public int count;

    public StatEntry(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
