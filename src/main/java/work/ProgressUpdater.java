package work;

import android.content.Context;

import com.google.common.util.concurrent.y_2;

import java.util.UUID;

public interface ProgressUpdater {
  /**
   * Reports the given progress for the work with this id.
   */
  y_2 updateProgress(Context context, UUID id, WorkData progress);
}
