/*
 * Adapts the boundary interface behind an invocation handler to ReplyProxyBase. fromHandler casts
 * the handler with BoundaryInvoker and asks the boundary object for its peer. It supplies a
 * factory that builds a new adapter when the boundary object has none yet.
 */
package webkit.compat;

import java.lang.reflect.InvocationHandler;

import fh.BoundaryInvoker;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import s1.ReplyProxyBase;

/**
 * Wraps a {@link JsReplyProxyBoundaryInterface} as a {@link ReplyProxyBase}.
 */
public class JsReplyProxyAdapter extends ReplyProxyBase {

    private final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static JsReplyProxyAdapter fromHandler(InvocationHandler handler) {
        final JsReplyProxyBoundaryInterface boundaryInterface =
                BoundaryInvoker.castTo(JsReplyProxyBoundaryInterface.class, handler);
        // The returned peer is cast to JsReplyProxyAdapter, so a peer of any other type raises
        // ClassCastException.
        return (JsReplyProxyAdapter)boundaryInterface.getOrCreatePeer(() ->
                new JsReplyProxyAdapter(boundaryInterface));
    }
}
