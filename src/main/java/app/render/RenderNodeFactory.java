package app.render;

import android.graphics.RenderNode;

/**
 * Factory wrapper for creating {@link RenderNode} instances.
 */
public abstract class RenderNodeFactory {

    /**
     * Create a new {@link RenderNode} with the given {@code name}.
     *
     * @param name label for the node
     * @return a freshly constructed node
     */
    public static RenderNode create(String name) {
        // RenderNode is public only from API 29, so callers must check the SDK level first.
        return new RenderNode(name);
    }
}
