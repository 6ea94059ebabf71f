package webkit.compat;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import fh.BoundaryInvoker;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

import s1.NavigationPeer;

/**
 * Wraps a {@link WebViewNavigationBoundaryInterface} as a {@link NavigationPeer}.
 */
public class NavigationAdapter implements NavigationPeer {
    WebViewNavigationBoundaryInterface boundary;

    /**
     * Private, so instances come only from fromHandler.
     */
    private NavigationAdapter(WebViewNavigationBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    /**
     * Returns the NavigationPeer corresponding to a given invocation handler, creating it
     * on first use.
     */
    public static NavigationPeer fromHandler(InvocationHandler handler) {
        final WebViewNavigationBoundaryInterface boundaryInterface =
                BoundaryInvoker.castTo(WebViewNavigationBoundaryInterface.class, handler);
        Object peer = boundaryInterface.getOrCreatePeer(() ->
                new NavigationAdapter(boundaryInterface));
        // Fails fast with NullPointerException when the boundary yields no peer, so callers never
        // receive null.
        Objects.requireNonNull(peer);
        // Throws ClassCastException if the stored peer is not a NavigationPeer.
        return (NavigationPeer) peer;
    }

}
