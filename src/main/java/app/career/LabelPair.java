/*
 * Holds two mutable strings, set together by the constructor.
 */
package app.career;

public class LabelPair {
    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;
}
