/*
 * Supplies Firebase App Check tokens backed by Play Integrity. Network calls run on
 * networkExecutor, and the steps between them are chained on backgroundExecutor. Because each step
 * is joined with onSuccessTask, a failure or exception at any step fails the Task returned by
 * getToken. The public constructor derives its collaborators from the FirebaseApp, and the
 * package-private one takes them all directly.
 */
package integrity;

import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.appcheck.internal.NetworkClient;
import com.google.firebase.appcheck.internal.RetryManager;

/**
 * Two network round trips: fetch a challenge, get a Play Integrity token using it as the nonce,
 * then exchange that token through
 * tokenClient.exchangeAttestationForAppCheckToken.
 */
public class IntegrityTokenProvider implements AppCheckProvider {
  private final String cloudProjectNumber;
  private final Executor backgroundExecutor;
  private final Executor networkExecutor;
  private final NetworkClient tokenClient;
  private final IntegrityManager integrityManager;
  private final RetryManager requestOptions;

  public IntegrityTokenProvider(FirebaseApp app, Executor backgroundExecutor, Executor networkExecutor) {
    // The GCM sender id serves as the cloud project number and is parsed with Long.parseLong at
    // request time, so a non-numeric id fails the token task rather than this constructor.
    this(app.getOptions().getGcmSenderId(), IntegrityManagerFactory.create(app.getApplicationContext()), new NetworkClient(app), backgroundExecutor, networkExecutor, new RetryManager());
  }

  // Fetches a challenge from the server and uses it as the nonce of a Play Integrity token request.
  private Task<IntegrityTokenResponse> requestNonce() {
    EmptyRequestBody body = new EmptyRequestBody();
    return Tasks.call(this.networkExecutor, () -> {
      // Sends the empty body as UTF-8 bytes, and parse throws when the reply lacks a challenge or
      // a ttl.
      return ChallengeResponse.parse(this.tokenClient.generatePlayIntegrityChallenge(body.toJson().getBytes("UTF-8"), this.requestOptions));
    }).onSuccessTask(this.backgroundExecutor, (challengeResponse) -> {
      return this.integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setCloudProjectNumber(Long.parseLong(this.cloudProjectNumber)).setNonce(challengeResponse.getChallenge()).build());
    });
  }

  @Override
  public Task getToken() {
    return this.requestNonce().onSuccessTask(this.backgroundExecutor, (integrityResponse) -> {
      IntegrityTokenBody body = new IntegrityTokenBody(integrityResponse.token());
      return Tasks.call(this.networkExecutor, () -> {
        return this.tokenClient.exchangeAttestationForAppCheckToken(body.toJson().getBytes("UTF-8"), 3, this.requestOptions);
      });
    }).onSuccessTask(this.backgroundExecutor, (exchangeResponse) -> {
      // The exchange reply becomes an App Check token wrapped in a task that has already
      // completed.
      return Tasks.forResult(DefaultAppCheckToken.constructFromAppCheckTokenResponse(exchangeResponse));
    });
  }

  IntegrityTokenProvider(String cloudProjectNumber, IntegrityManager integrityManager, NetworkClient tokenClient, Executor backgroundExecutor, Executor networkExecutor, RetryManager requestOptions) {
    this.cloudProjectNumber = cloudProjectNumber;
    this.integrityManager = integrityManager;
    this.tokenClient = tokenClient;
    this.backgroundExecutor = backgroundExecutor;
    this.networkExecutor = networkExecutor;
    this.requestOptions = requestOptions;
  }
}
