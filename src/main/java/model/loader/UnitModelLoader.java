/*
 * Model loader whose data is the model itself. It accepts any model, keys the load on the model
 * through ObjectKey, and its fetcher hands the model straight to the callback as local data. The
 * loader and its factory are each single shared instances, and the factory ignores the registry it
 * is given.
 */
package model.loader;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public class UnitModelLoader implements ModelLoader {
    private static final UnitModelLoader INSTANCE = new UnitModelLoader();

    public static UnitModelLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return new ModelLoader.LoadData(new ObjectKey(model), new UnitFetcher(model));
    }

    private static class UnitFetcher implements DataFetcher {
        private final Object model;

        UnitFetcher(Object model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            // Delivers on the calling thread before loadData returns, so there is nothing to
            // cancel or clean up.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class getDataClass() {
            // The data class is the model's runtime class, so a null model makes this throw a
            // NullPointerException.
            return model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class UnitModelLoaderFactory
            implements ModelLoaderFactory {
        private static final UnitModelLoaderFactory INSTANCE = new UnitModelLoaderFactory();

        public static UnitModelLoaderFactory getInstance() {
            return INSTANCE;
        }

        @Override
        public ModelLoader build(
                ModelLoaderRegistry registry) {
            return UnitModelLoader.getInstance();
        }

    }
}
