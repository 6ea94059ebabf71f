/*
 * League entry with short and full names; getNumericId parses its string key.
 */
package app.model;

public class League extends KeyedEntry {
    public String shortName;
    public String fullName;

    public int getNumericId() {
        return Integer.valueOf(key);
    }
}
