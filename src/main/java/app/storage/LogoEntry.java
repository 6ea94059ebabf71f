/*
 * Plain row of the entry table; finished mirrors the stored 0/1 column.
 */
package app.storage;

public class LogoEntry {
	public int level;
	public int logo;

	public String data;

	public boolean finished;
}
