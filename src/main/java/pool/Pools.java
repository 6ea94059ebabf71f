package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/** Provides pools that create their instances with a {@link Factory} when they are empty. */
public abstract class Pools {

  /** Provides instances of a particular type to add to a pool. */
  public interface Factory<T> {
    /** Returns a new instance of the object. */
    T create();
  }

  /** Resets objects before they are put back into a pool. */
  public interface Resetter<T> {
    /** Resets the object presented before re-adding it to the pool. */
    void reset(T object);
  }

  /** An object that is told whether it currently sits in a pool. */
  public interface Poolable {
    PoolState getPoolState();
  }

  /** A pool that wraps another pool, creating instances with a {@link Factory} and resetting them on release. */
  private static final class SimplePool<T> implements Pool {
    private final Pool pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    SimplePool(Pool pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public Object acquire() {
      // A null from the wrapped pool triggers creation, so acquire() returns null only if the factory
      // itself returns null.
      Object result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Reused and newly created Poolable objects are both marked out of the pool before being
      // returned.
      if (result instanceof Poolable) {
        ((Poolable) result).getPoolState().setInPool(false /*isInPool*/);
      }
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean release(Object instance) {
      // Marking and reset happen before the wrapped release() runs, so the instance is reset whatever
      // that call returns.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getPoolState().setInPool(true /*isInPool*/);
      }
      resetter.reset((T) instance);
      return pool.release(instance);
    }
  }

  /**
   * One shared raw instance serves every element type; its reset ignores the argument.
   */
  private static final Resetter NO_OP_RESETTER =
      new Resetter() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  @SuppressWarnings("unchecked")
  private static <T> Pool wrap(
      Pool pool, Factory<T> factory) {
    return wrapPool(pool, factory, Pools.<T>getNoOpResetter());
  }

  private static <T> Pool wrapPool(
      Pool pool, Factory<T> factory, Resetter<T> resetter) {
    return new SimplePool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getNoOpResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * Returns a pool backed by an underlying pool of the given size that uses a {@link Factory}
   * to create instances when the underlying pool is empty.
   *
   * @param poolSize The size of the underlying pool.
   * @param factory The factory used to create new instances when the pool is empty.
   * @param <T> The type of object to go in the pool.
   * @return A new pool with the given parameters.
   */
  public static <T> Pool createPool(
      int poolSize, Factory<T> factory) {
    Pool pool = new SynchronizedPool(poolSize);
    return wrap(pool, factory);
  }

  public static Pool createDefaultPool() {
    // Default pool holds up to 20 lists.
    return createListPool(20);
  }

  public static Pool createListPool(
      int poolSize) {
    // Lists are cleared by the resetter before they reach the wrapped pool.
    return wrapPool(new SynchronizedPool(poolSize), new Factory<List>() {
      @Override
      public List create() {
        return new ArrayList();
      }
    }, new Resetter<List>() {
      @Override
      public void reset(List object) {
        clearList(object);
      }

      private void clearList(List object) {
        object.clear();
      }
    });
  }

}
