/*
 * Combines several model loaders into one. It handles a model when any delegate does. Its load
 * data wraps, in a MultiFetcher, the fetchers of every delegate that produced load data. The
 * MultiFetcher starts with the first fetcher and moves to the next each time one fails or delivers
 * null. It reports a GlideException only after the last fetcher, and data from any fetcher goes
 * straight to the caller's callback. cancel stops this chain, and cleanup cleans every fetcher and
 * returns the exceptions list to the pool.
 */
package model.loader;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ModelLoader that delegates to a list of underlying ModelLoaders to perform the real work.
 */
class MultiModelLoader implements ModelLoader {
    private final List modelLoaders;
    private final Pool listPool;

    MultiModelLoader(List modelLoaders, Pool listPool) {
        this.modelLoaders = modelLoaders;
        this.listPool = listPool;
    }

    @Override
    public boolean handles(Object model) {
        for (ModelLoader modelLoader : (List<ModelLoader>) modelLoaders) {
            if (modelLoader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Delegates are asked in list order; those that do not handle the model or that return
        // null load data add no fetcher.
        final int size = modelLoaders.size();
        final List fetchers = new ArrayList<>(size);
        Key Key = null;
        for (int i = 0; i < size; i++) {
            ModelLoader modelLoader = (ModelLoader) modelLoaders.get(i);
            if (modelLoader.handles(model)) {
                ModelLoader.LoadData loadData =
                        modelLoader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    // The key is overwritten on every hit, so the combined load data carries the
                    // source key of the last delegate that produced one.
                    Key = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        // Null means no delegate could load this model, so a MultiFetcher is never built here with
        // an empty list.
        return !fetchers.isEmpty() && Key != null
                ? new ModelLoader.LoadData(Key, new MultiFetcher(
                fetchers, listPool))
                : null;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{" + "modelLoaders=" + Arrays.toString(modelLoaders.toArray()) + '}';
    }

    static class MultiFetcher
            implements DataFetcher, DataCallback {
        private final List fetchers;
        private final Pool listPool;

        /**
         * Index of the fetcher now running. It only grows, and loadData starts the fetcher at this
         * index, so a second loadData call resumes with the current fetcher, not the first.
         */
        private int currentIndex;
        private Priority priority;
        private DataCallback callback;
        /**
         * Acquired from the pool in loadData and released in cleanup; onLoadFailed needs it to be
         * non-null.
         */
        private List exceptions;
        private boolean isCancelled;

        MultiFetcher(List fetchers,
                     Pool listPool) {
            this.listPool = listPool;
            Preconditions.checkNotNull(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            // Priority and callback are kept so that startNextOrFail can start the next fetcher
            // with the same values.
            this.priority = priority;
            this.callback = callback;
            exceptions = (List) listPool.acquire();
            ((DataFetcher) fetchers.get(currentIndex)).loadData(priority, this);

            // Cancel again in case cancel() was called while the fetcher above was starting.
            if (isCancelled) {
                cancel();
            }
        }

        @Override
        public void cleanup() {
            // The list is released only if one was acquired, then set to null so a second cleanup
            // does not release it twice. Every fetcher is cleaned, including those never started.
            if (exceptions != null) {
                listPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher fetcher : (List<DataFetcher>) fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            // The flag is set before the fetchers are cancelled, so a failure reported during
            // cancellation already finds it and startNextOrFail stops.
            isCancelled = true;
            for (DataFetcher fetcher : (List<DataFetcher>) fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public Class getDataClass() {
            // Reports on the first fetcher only, whichever one is running; with the non-empty
            // lists built by buildLoadData, get(0) cannot fail.
            return ((DataFetcher) fetchers.get(0)).getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return ((DataFetcher) fetchers.get(0)).getDataSource();
        }

        @Override
        public void onDataReady(Object data) {
            // Null data counts as a failure of this fetcher but records no exception, and the next
            // fetcher is tried.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        /**
         * Records the exception, then moves on; checkNotNull throws if loadData has not run or if
         * cleanup already released the list.
         */
        @Override
        public void onLoadFailed(Exception e) {
            ((List) Preconditions.checkNotNull(exceptions)).add(e);
            startNextOrFail();
        }

        /**
         * Trace with three fetchers: the first fails, 0 < 2, so the index becomes 1 and loadData
         * runs the second. It delivers null, so the index becomes 2. The third fails, and since 2
         * is not < 2 the callback gets a GlideException.
         */
        private void startNextOrFail() {
            // After cancel, nothing more is started and the callback hears nothing further.
            if (isCancelled) {
                return;
            }

            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                Preconditions.checkNotNull(exceptions);
                // A copy is passed because cleanup returns the list itself to the pool.
                callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }
    }
}
