package io;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class Closeables {

  /**
   * Closes the given closeable, if any. When {@code throwable} is not null, anything thrown while
   * closing is added to it as a suppressed exception instead of being thrown.
   */
  public static final void closeSuppressed(Closeable it, Throwable throwable) {
    try {
      if (it == null) return;
      if (throwable == null) {
        it.close();
        return;
      }
      try {
        it.close();
      } catch (Throwable e) {
        ExceptionsKt.addSuppressed(throwable, e);
      }
    } catch (Throwable undeclared) {
      // Lets checked exceptions from close() propagate without declaring them.
      throw rethrow(undeclared);
    }
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the throwable is rethrown unchanged. The return type lets
    // callers write "throw".
    throw (T) thrown;
  }

}
