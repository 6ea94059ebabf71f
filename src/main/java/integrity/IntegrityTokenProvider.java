package integrity;

import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import nb.g_2;

import auth.b_2;
import auth.o_2;
import auth.p_2;

import qb.a_2;

/**
 * Two network round trips: fetch a challenge, get a Play Integrity token using it as the nonce,
 * then exchange that token through tokenClient.b.
 */
public class IntegrityTokenProvider implements a_2 {
  private final String cloudProjectNumber;
  private final Executor backgroundExecutor;
  private final Executor networkExecutor;
  private final o_2 tokenClient;
  private final IntegrityManager integrityManager;
  private final p_2 requestOptions;

  public IntegrityTokenProvider(g_2 app, Executor backgroundExecutor, Executor networkExecutor) {
    this(app.p().d(), IntegrityManagerFactory.create(app.l()), new o_2(app), backgroundExecutor, networkExecutor, new p_2());
  }

  // Fetches a challenge from the server and uses it as the nonce of a Play Integrity token request.
  private Task requestNonce() {
    EmptyRequestBody body = new EmptyRequestBody();
    // Network calls run on networkExecutor. The Play Integrity request and result handling run on
    // backgroundExecutor.
    return Tasks.call(this.networkExecutor, () -> {
      return ChallengeResponse.parse(this.tokenClient.c(body.toJson().getBytes("UTF-8"), this.requestOptions));
    }).onSuccessTask(this.backgroundExecutor, (challengeResponse) -> {
      // Long.parseLong throws NumberFormatException on a non-numeric project number, which fails
      // the task.
      return this.integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setCloudProjectNumber(Long.parseLong(this.cloudProjectNumber)).setNonce(challengeResponse.getChallenge()).build());
    });
  }

  @Override
  public Task a() {
    // A failure in any step fails the returned task, and onSuccessTask skips the later steps.
    return this.requestNonce().onSuccessTask(this.backgroundExecutor, (integrityResponse) -> {
      IntegrityTokenBody body = new IntegrityTokenBody(integrityResponse.token());
      return Tasks.call(this.networkExecutor, () -> {
        return this.tokenClient.b(body.toJson().getBytes("UTF-8"), 3, this.requestOptions);
      });
    }).onSuccessTask(this.backgroundExecutor, (exchangeResponse) -> {
      // Wraps the converted response in an already-completed task.
      return Tasks.forResult(b_2.c(exchangeResponse));
    });
  }

  IntegrityTokenProvider(String cloudProjectNumber, IntegrityManager integrityManager, o_2 tokenClient, Executor backgroundExecutor, Executor networkExecutor, p_2 requestOptions) {
    this.cloudProjectNumber = cloudProjectNumber;
    this.integrityManager = integrityManager;
    this.tokenClient = tokenClient;
    this.backgroundExecutor = backgroundExecutor;
    this.networkExecutor = networkExecutor;
    this.requestOptions = requestOptions;
  }
}
