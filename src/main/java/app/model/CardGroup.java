/*
 * Plain data holder pairing a group name with untyped card and candidate lists.
 */
package app.model;

import java.util.List;

public class CardGroup {
    public String name;
    public List cards;
    public List candidates;
}
