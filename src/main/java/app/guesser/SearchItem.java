/*
 * One autocomplete entry for a club or nation, holding its id, display name and the normalized key
 * used for matching; toString yields the name.
 */
package app.guesser;

public class SearchItem {
    int id;
    String name;
    boolean national;
    String searchKey;

    public SearchItem(int id, boolean national, String name, String searchKey) {
        this.id = id;
        this.national = national;
        this.name = name;
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        return name;
    }
}
