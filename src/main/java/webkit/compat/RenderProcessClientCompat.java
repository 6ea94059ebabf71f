package webkit.compat;

import android.webkit.WebViewRenderProcessClient;

/**
 * Subclass of WebViewRenderProcessClient that exposes the wrapped
 * {@link androidx.webkit.WebViewRenderProcessClient}.
 */
public abstract class RenderProcessClientCompat extends WebViewRenderProcessClient {
    /**
     * Returns the client wrapped by this WebViewRenderProcessClient.
     *
     * @return The androidx client wrapped by this WebViewRenderProcessClient.
     */
    public abstract androidx.webkit.WebViewRenderProcessClient getRenderer();
}
