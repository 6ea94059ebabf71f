/*
 * Abstract progress sink that holds a ProgressTarget. Subclasses accept progress values and report
 * whether they are finished. The target is set and read only through the final accessors.
 */
package progress;

import tracking.ProgressTarget;

public abstract class ProgressTracker {
  private ProgressTarget target;

  public final ProgressTarget getTarget() {
    return target;
  }

  public final void setTarget(ProgressTarget target) {
      this.target = target;
  }

  public abstract void setProgress(float progress);

  public abstract boolean isFinished();
}
