/*
 * Turns Uri models into load data by pairing an ObjectKey of the Uri with a fetcher made by a
 * UriFetcherFactory. Only Uris whose scheme is file, android.resource or content are handled. Each
 * of the three nested factories acts both as the ModelLoaderFactory that the registry calls and as
 * the UriFetcherFactory that the loader uses, so each one builds a UriLoader around itself. They
 * differ only in whether their fetcher reads a stream, a file descriptor or an asset file
 * descriptor through the ContentResolver.
 */
package model.loader;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@link Uri}s with a file, android.resource or content scheme.
 */
public class UriLoader implements ModelLoader {
    /**
     * The set is immutable and matches exact strings, so scheme case matters, and http or https
     * Uris are not handled.
     */
    private static final Set SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(
                            ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_ANDROID_RESOURCE,
                            ContentResolver.SCHEME_CONTENT
                    )
            )
    );

    private final UriFetcherFactory uriFetcherFactory;

    public UriLoader(
            UriFetcherFactory uriFetcherFactory) {
        this.uriFetcherFactory = uriFetcherFactory;
    }

    @Override
    public boolean handles(Object model) {
        // The model is cast to Uri, so a model of any other type throws ClassCastException instead
        // of giving false.
        return hasSupportedScheme((Uri) model);
    }

    @Override
    public LoadData buildLoadData(
            Object model, int width, int height, Options options) {
        return buildLoadDataForUri((Uri) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadDataForUri(
            Uri uri, int width, int height, Options options) {
        // Width, height and options are not used; the key depends only on the Uri, so one Uri gets
        // the same key at every size.
        return new ModelLoader.LoadData(new ObjectKey(uri),
                uriFetcherFactory.buildFetcher(uri));
    }

    public boolean hasSupportedScheme(Uri uri) {
        // A Uri without a scheme gives null, which the set does not contain, so that Uri is not
        // handled.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Builds a {@link DataFetcher} for a {@link Uri}.
     */
    public interface UriFetcherFactory {
        DataFetcher buildFetcher(Uri model);
    }

    /**
     * Builds {@link StreamLocalUriFetcher}s for {@link Uri}s.
     */
    public static class StreamFactory implements ModelLoaderFactory,
            UriFetcherFactory {
        private final ContentResolver resolver;

        public StreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(
                ModelLoaderRegistry multiFactory) {
            // Builds the loader around this factory, so its fetchers read an InputStream from the
            // resolver; the registry argument is not used.
            return new UriLoader(this);
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Builds {@link FileDescriptorLocalUriFetcher}s for {@link Uri}s.
     */
    public static final class FileDescriptorFactory implements ModelLoaderFactory,
            UriFetcherFactory {
        private final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(
                ModelLoaderRegistry multiFactory) {
            // Same pattern, with fetchers that open a file descriptor for the Uri.
            return new UriLoader(this);
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Builds {@link AssetFileDescriptorLocalUriFetcher}s for Uris.
     */
    public static class ContentUriFactory implements ModelLoaderFactory,
            UriFetcherFactory {
        private final ContentResolver resolver;

        public ContentUriFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader build(
                ModelLoaderRegistry multiFactory) {
            // Same pattern, with fetchers that open an asset file descriptor for the Uri.
            return new UriLoader(this);
        }

        @Override
        public DataFetcher buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }
    }
}
