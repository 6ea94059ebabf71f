package webkit.compat;

import org.chromium.support_lib_boundary.WebViewRendererClientBoundaryInterface;

import androidx.webkit.WebViewRenderProcessClient;

/**
 * Implements WebViewRendererClientBoundaryInterface and exposes the wrapped
 * {@link WebViewRenderProcessClient}.
 */
public abstract class RendererClientCompat implements WebViewRendererClientBoundaryInterface {
    /**
     * Returns the RendererClient wrapped by this boundary implementation.
     */
    public abstract WebViewRenderProcessClient getRenderer();
}
