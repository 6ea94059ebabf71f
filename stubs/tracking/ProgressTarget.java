// Stand-in for the library type progress.ProgressTracker holds as its target; no member of it is
// used.
package tracking;

public interface ProgressTarget {
}
