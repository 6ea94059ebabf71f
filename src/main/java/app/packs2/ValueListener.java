/*
 * Single-method callback that receives a new int value.
 */
package app.packs2;

public interface ValueListener {
	void onChange(int value);
}
