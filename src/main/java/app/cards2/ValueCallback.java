/*
 * Single-method callback that receives one untyped value.
 */
package app.cards2;

public interface ValueCallback {
    void accept(Object value);
}
