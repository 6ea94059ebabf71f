package webkit.compat;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import androidx.webkit.Page;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Wraps a {@link WebViewPageBoundaryInterface} as a {@link Page}.
 */
public class PageAdapter implements Page {
  
    private final WebViewPageBoundaryInterface mPageBoundaryInterface;

    /**
     * Private, so instances come only from fromHandler.
     */
    private PageAdapter(WebViewPageBoundaryInterface pageBoundaryInterface) {
        mPageBoundaryInterface = pageBoundaryInterface;
    }

    /**
     * Returns a Page instance corresponding to a given InvocationHandler.
     */
    public static Page fromHandler(InvocationHandler handler) {
        final WebViewPageBoundaryInterface pageBoundaryInterface =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewPageBoundaryInterface.class, handler);

        Object peer = pageBoundaryInterface.getOrCreatePeer(
                () -> new PageAdapter(pageBoundaryInterface));
        // Fails fast with NullPointerException when the boundary yields no peer, so callers never
        // receive null.
        Objects.requireNonNull(peer);
        // Throws ClassCastException if the stored peer is not a Page.
        return (Page) peer;
    }

}
