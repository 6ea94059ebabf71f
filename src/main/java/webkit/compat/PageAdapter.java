package webkit.compat;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import fh.BoundaryInvoker;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

import s1.PagePeer;

/**
 * Wraps a {@link WebViewPageBoundaryInterface} as a {@link PagePeer}.
 */
public class PageAdapter implements PagePeer {
  
    private final WebViewPageBoundaryInterface mPageBoundaryInterface;

    /**
     * Private, so instances come only from fromHandler.
     */
    private PageAdapter(WebViewPageBoundaryInterface pageBoundaryInterface) {
        mPageBoundaryInterface = pageBoundaryInterface;
    }

    /**
     * Returns a PagePeer instance corresponding to a given InvocationHandler.
     */
    public static PagePeer fromHandler(InvocationHandler handler) {
        final WebViewPageBoundaryInterface pageBoundaryInterface =
                BoundaryInvoker.castTo(WebViewPageBoundaryInterface.class, handler);

        Object peer = pageBoundaryInterface.getOrCreatePeer(
                () -> new PageAdapter(pageBoundaryInterface));
        // Fails fast with NullPointerException when the boundary yields no peer, so callers never
        // receive null.
        Objects.requireNonNull(peer);
        // Throws ClassCastException if the stored peer is not a PagePeer.
        return (PagePeer) peer;
    }

}
