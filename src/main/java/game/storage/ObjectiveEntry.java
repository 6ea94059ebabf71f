/*
 * One objective row as read by ObjectiveStore.getAll: code, count and claimed flag.
 */
package game.storage;

public class ObjectiveEntry {
	public String code;
	public int count;
	public boolean claimed;
}
