// Stand-in for the GMS common executor setting (an internal of play-services, not public) passed
// to executor.ExecutorFactory; no member of it is used.
package executor;

public final class ExecutorConfig {
}
