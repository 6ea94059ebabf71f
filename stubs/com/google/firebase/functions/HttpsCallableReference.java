// Stand-in for Cloud Functions for Firebase's HttpsCallableReference: one named callable, answered
// by the local game-server stand-in on the main thread.
package com.google.firebase.functions;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.server.GameServer;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * The reply arrives later on the main thread, as from the network. Callers signed in to the
     * auth stand-in call as that user; others call with no uid.
     */
    public Task<HttpsCallableResult> call(Object data) {
        final TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        final String uid = FirebaseAuth.getInstance().getUid();
        new Handler(Looper.getMainLooper()).post(() -> {
            Task<Object> reply;
            try {
                reply = GameServer.get().dispatch(uid, name, data);
            } catch (RuntimeException e) {
                source.setException(new FirebaseFunctionsException(e.toString(), FirebaseFunctionsException.Code.INTERNAL, null));
                return;
            }
            reply.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    source.setResult(new HttpsCallableResult(task.getResult()));
                } else if (task.getException() instanceof FirebaseFunctionsException) {
                    source.setException(task.getException());
                } else {
                    Exception e = task.getException();
                    source.setException(new FirebaseFunctionsException(String.valueOf(e), FirebaseFunctionsException.Code.INTERNAL, null));
                }
            });
        });
        return source.getTask();
    }
}
