// Stand-in for the particle type of the Leonids particle system (not served by a registry here)
// that animation.Updater writes: only its int value (the particle's alpha) is used.
package render;

public class ValueHolder {
    public int value;
}
