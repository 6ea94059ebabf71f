// Stand-in for the factory interface of the model loader copy in model/loader (after Glide's
// ModelLoaderFactory). Glide's own interface builds from its MultiModelLoaderFactory; the copy's
// factories build from the copy's ModelLoaderRegistry, so that type is not served.
package model.loader;

import com.bumptech.glide.load.model.ModelLoader;

public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);
}
