package webkit.compat;

import org.chromium.support_lib_boundary.WebViewRendererClientBoundaryInterface;

import s1.RendererClient;

/**
 * Implements WebViewRendererClientBoundaryInterface and exposes the wrapped
 * {@link RendererClient}.
 */
public abstract class RendererClientCompat implements WebViewRendererClientBoundaryInterface {
    /**
     * Returns the RendererClient wrapped by this boundary implementation.
     */
    public abstract RendererClient getRenderer();
}
