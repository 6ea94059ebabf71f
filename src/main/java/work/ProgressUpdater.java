/*
 * Contract for pushing progress Data for the work identified by a UUID, returning a
 * ListenableFuture.
 */
package work;

import android.content.Context;

import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface ProgressUpdater {
  ListenableFuture<Void> updateProgress(Context context, UUID id, Data progress);
}
