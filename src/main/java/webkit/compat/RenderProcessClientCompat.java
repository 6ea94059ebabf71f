package webkit.compat;

import android.webkit.WebViewRenderProcessClient;

import s1.RendererClient;

/**
 * Subclass of WebViewRenderProcessClient that exposes the wrapped {@link RendererClient}.
 */
public abstract class RenderProcessClientCompat extends WebViewRenderProcessClient {
    /**
     * Returns the client wrapped by this WebViewRenderProcessClient.
     *
     * @return The RendererClient wrapped by this WebViewRenderProcessClient.
     */
    public abstract RendererClient getRenderer();
}
