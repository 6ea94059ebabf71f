// Stand-in for the pool-state marker of the FactoryPools copy in pool/Pools (after Glide's
// StateVerifier, whose setRecycled is package-private and so cannot be reached from here).
package pool;

public interface PoolState {
    void setInPool(boolean isInPool);
}
