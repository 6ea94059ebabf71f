package app.ui;

import androidx.fragment.app.Fragment;

// Ekran - kontener ktory zawiera fragment oraz metadane - czy jest przejsciowy - czy jest
// czy jest w stanie zrestorowac stan
public interface Screen {
    Fragment getFragment();

    /**
     * The same runtime class counts as the same kind, whatever the contents; openScreen ignores a
     * match with the top screen.
     */
    default boolean isSameKind(Screen o) {
        return getClass() == o.getClass();
    }

    default boolean isTransient() {
        return false;
    }
    default boolean hidesMainTopBar() { return false; }
    default boolean hidesChevronBar() {
        return false;
    }

    default boolean isRestorable() {
        return true;
    }
}
