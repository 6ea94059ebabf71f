/*
 * Base type giving each entry the string key used by IndexedList.
 */
package app.model;

abstract public class KeyedEntry {
    public String key;
}
