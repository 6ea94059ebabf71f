/*
 * Keeps an ordered list of factory entries, each tied to a model class and a data class, and
 * builds model loaders from them on request. build(model, data) asks the factory of each matching
 * entry for a loader. It passes the registry itself, so a factory can build nested loaders. A
 * single match is returned directly, and several are wrapped in a MultiModelLoader. The inUse set
 * marks entries whose factory is running, so nested requests skip them instead of recursing; it is
 * emptied whenever a build throws. The lookup and append methods are synchronized on the registry,
 * and the lock is reentrant, so nested calls from a factory on the same thread reach the inUse
 * check.
 */
package model.loader;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the registered {@link ModelLoaderFactory}s for model and data class combinations and
 * builds the matching {@link ModelLoader}s.
 */
@SuppressWarnings({"WeakerAccess", "rawtypes", "unchecked"})
public class ModelLoaderRegistry {
    // Shared by every registry made with the public constructor; it only wraps a list of loaders
    // and a pool in a MultiModelLoader.
    private static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();
    // Handed back by build when the only matching entries were skipped for recursion; it handles
    // no model and builds no load data.
    private static final ModelLoader EMPTY_LOADER = new EmptyModelLoader();

    // Searched in list order, so an entry's position decides where its loader sits inside a
    // MultiModelLoader.
    private final List entries =
            new ArrayList<>();
    // Entries whose loaders are currently being built, used to avoid infinite recursion.
    private final Set inUse =
            new HashSet<>();
    private final MultiModelLoaderFactory factory;
    private final Pool listPool;

    public ModelLoaderRegistry(Pool listPool) {
        this(listPool, DEFAULT_FACTORY);
    }

    private void add(
            Class modelClass, Class dataClass, ModelLoaderFactory factory, boolean append) {
        Entry entry =
                new Entry(modelClass, dataClass, factory);
        // With append true the entry goes at the end; with append false it goes in front of every
        // earlier entry. Duplicate class combinations are kept as separate entries.
        entries.add(append ? this.entries.size() : 0, entry);
    }

    private ModelLoader build(Entry entry) {
        // A factory that returns null makes checkNotNull throw a NullPointerException, which the
        // callers' catch blocks rethrow after clearing inUse.
        return (ModelLoader) Preconditions.checkNotNull(entry.factory.build(
                this));
    }

    private static ModelLoader getEmptyModelLoader() {
        return EMPTY_LOADER;
    }

    synchronized void append(
            Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        add(modelClass, dataClass, factory, true /*append*/);
    }

    // Returns one loader per entry whose model class is the given class or a supertype of it,
    // whatever its data class, in registration order. Entries skipped for recursion just leave no
    // loader, and no match gives an empty list.
    synchronized List getModelLoadersForClass(
            Class modelClass) {
        try {
            List loaders = new ArrayList<>();
            for (Entry entry : (List<Entry>) entries) {
                // Skip entries that are already being built further up the call chain to avoid
                // recursively creating the same loaders.
                if (inUse.contains(entry)) {
                    continue;
                }
                if (entry.handlesModel(modelClass)) {
                    inUse.add(entry);
                    loaders.add(this.build(entry));
                    inUse.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable t) {
            // Clearing the whole set keeps entries that were mid-build from being skipped on later
            // calls; the throwable is rethrown unchanged.
            inUse.clear();
            throw t;
        }
    }

    // Example: with entries (Uri, InputStream) and (Uri, ParcelFileDescriptor), build(Uri,
    // InputStream) matches only the first entry and returns its loader directly. An added entry
    // (Object, InputStream) would also match, and the two loaders would come back as one
    // MultiModelLoader.
    public synchronized ModelLoader build(
            Class modelClass, Class dataClass) {
        try {
            List loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;

            for (Entry entry : (List<Entry>) entries) {
                // Skip entries that are already being built further up the call chain to avoid
                // recursively creating the same loaders.
                if (inUse.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                if (entry.handles(modelClass, dataClass)) {
                    inUse.add(entry);
                    loaders.add(this.build(entry));
                    inUse.remove(entry);
                }
            }
            // Several matches are combined through the factory and share the list pool, keeping
            // registration order.
            if (loaders.size() > 1) {
                return factory.build(loaders, listPool);
            } else if (loaders.size() == 1) {
                return (ModelLoader) loaders.get(0);
            } else if (ignoredAnyEntries) {
                // Entries were skipped because of recursion, so hand back a loader that handles nothing.
                return getEmptyModelLoader();
            } else {
                // Reached only when no entry matched at all, not even one that was skipped for
                // recursion.
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
        } catch (Throwable t) {
            inUse.clear();
            throw t;
        }
    }

    // Lists each distinct data class of the entries that handle the model class, in the order
    // first registered; no match gives an empty list. Unlike the build methods, this does not skip
    // entries in inUse.
    synchronized List getDataClasses(Class modelClass) {
        List result = new ArrayList<>();
        for (Entry entry : (List<Entry>) entries) {
            if (!result.contains(entry.dataClass) && entry.handlesModel(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    // Package-private so another MultiModelLoaderFactory can be supplied; the public constructor
    // uses the shared default.
    ModelLoaderRegistry(Pool listPool, MultiModelLoaderFactory factory) {
        this.listPool = listPool;
        this.factory = factory;
    }

    private static class EmptyModelLoader implements ModelLoader {
        EmptyModelLoader() {
        }

        @Override
        public boolean handles(Object model) {
            return false;
        }

        @Override
        public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
            return null;
        }
    }

    static class MultiModelLoaderFactory {
        public MultiModelLoader build(
                List loaders, Pool exceptionListPool) {
            return new MultiModelLoader(loaders, exceptionListPool);
        }
    }

    // Entry keeps identity equality, so inUse tells apart two entries that have the same classes
    // and factory.
    private static class Entry {
        private final Class modelClass;
        final Class dataClass;
        final ModelLoaderFactory factory;

        public Entry(
                Class modelClass,
                Class dataClass,
                ModelLoaderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handlesModel(Class modelClass) {
            // Matches when the requested model class is this entry's class or a subtype of it: an
            // entry for Object handles a Uri model, but an entry for Uri does not handle Object.
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handles(Class modelClass, Class dataClass) {
            // The data check runs the same way: the requested data class must be this entry's data
            // class or a subtype of it.
            return handlesModel(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
