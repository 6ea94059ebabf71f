/*
 * Resolves display text either by resource id with format arguments or by name.
 */
package app.sbc;

public interface StringProvider {
    String getString(int id, Object... args);

    String getStringByName(String name);
}
