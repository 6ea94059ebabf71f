/*
 * Holds a process-wide ExecutorFactory in a volatile field, which this class only ever sets to the
 * default. The default factory builds single-thread pools and ignores the config. Core threads are
 * allowed to time out after 60 seconds idle, so a pool keeps no thread while unused. The returned
 * service is wrapped as unconfigurable, so callers cannot resize the pool.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {
  private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
  private static volatile ExecutorFactory factory = defaultFactory;

  public static ExecutorFactory getFactory() {
    return factory;
  }

  private static class DefaultExecutorFactory implements ExecutorFactory {
    public DefaultExecutorFactory() {
    }

    @Override
    public ExecutorService newExecutorService(ThreadFactory threadFactory, ExecutorConfig config) {
      return this.createExecutor(1, threadFactory, config);
    }

    public ExecutorService createExecutor(int poolSize, ThreadFactory threadFactory, ExecutorConfig config) {
      // With core and max both equal to poolSize and an unbounded queue, extra tasks wait in order
      // and are never rejected for lack of room. For example, three tasks submitted to a pool of
      // one run one after another.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      return Executors.unconfigurableExecutorService(executor);
    }
  }
}
