package webkit.compat;

import android.webkit.WebViewRenderProcess;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.WeakHashMap;

import fh.BoundaryInvoker;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

import s1.RendererPeer;

/**
 * Wraps either a {@link WebViewRenderProcess} or a {@link WebViewRendererBoundaryInterface}
 * as a {@link RendererPeer}.
 */
public class RendererAdapter extends RendererPeer {
    // Maps each WebViewRenderProcess to its adapter; keys are held weakly.
    private static final WeakHashMap PEERS=new WeakHashMap<>();

    // Weak reference to the wrapped render process.
    private WeakReference processRef;

    // Boundary interface wrapped by this adapter.
    private WebViewRendererBoundaryInterface boundary;

    public RendererAdapter(WebViewRenderProcess process) {
        // Held weakly because this adapter is the PEERS value for the same process; a strong
        // reference would keep its own WeakHashMap key alive.
        this.processRef=new WeakReference<>(process);
    }

    /**
     * Adapters built this way have no process reference and are not cached in PEERS.
     */
    public RendererAdapter(WebViewRendererBoundaryInterface boundary) {
        this.boundary =boundary;
    }

    /**
     * Returns the cached adapter for this process, or creates and caches one. An entry can vanish
     * once the process is no longer referenced elsewhere.
     */
    public static RendererAdapter forProcess(WebViewRenderProcess process) {
        RendererAdapter peer=(RendererAdapter) PEERS.get(process);

        if (peer!=null) return peer;

        return addClient(process);
    }

    private static RendererAdapter addClient(WebViewRenderProcess process) {
        RendererAdapter peer=new RendererAdapter(process);
        PEERS.put(process,peer);
        return peer;
    }

    public static RendererAdapter fromHandler(InvocationHandler handler) {
        final WebViewRendererBoundaryInterface boundaryInterface =
                BoundaryInvoker.castTo(WebViewRendererBoundaryInterface.class, handler);
        return (RendererAdapter) boundaryInterface.getOrCreatePeer(() ->
                new RendererAdapter(boundaryInterface));
    }
}
