package effects;

/**
 * Hand-over points of the particle views (ExplodeView16 particles, DrawView lines): each takes one
 * element of the view's list before the view draws it. The elements carry no state to set up
 * here, so both return without changes.
 */
public class Effects {

    public static void prepareParticle(Object particle) {
    }

    public static void apply(Object element) {
    }
}
