/*
 * Declares a freeze operation that returns a value of the given type.
 */
package app.data.buffer;

public interface Freezable<T extends Object> {
    T freeze();

}
