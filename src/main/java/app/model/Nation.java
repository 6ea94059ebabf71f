/*
 * Plain data holder for a nation: id, code, name and display flags.
 */
package app.model;

public class Nation {
    public int id;
    public String code;
    public String name;
    public boolean featured;
    public int sortOrder;
    public boolean archived;

}
