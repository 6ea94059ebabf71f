// Stand-in for the GMS common executor factory interface (an internal of play-services, not
// public) that executor.ExecutorProvider implements.
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutorService(ThreadFactory threadFactory, ExecutorConfig config);
}
