/*
 * Forwards each WebViewProviderFactory call to a WebViewProviderFactoryBoundaryInterface. Outgoing
 * androidx objects are wrapped in adapters and turned into invocation handlers with
 * BoundaryInvoker.createHandler. Handlers coming back are cast to their boundary interfaces with
 * BoundaryInvoker.castTo, so callers receive typed interfaces. getSupportedFeatures is passed
 * through unchanged.
 */
package webkit.compat;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import fh.BoundaryInvoker;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Adapts a {@link WebViewProviderFactoryBoundaryInterface} to {@link WebViewProviderFactory},
 * casting the returned invocation handlers to their boundary interfaces.
 */
public class WebViewProviderFactoryAdapter implements WebViewProviderFactory {
    /**
     * The boundary object every method here delegates to; set once in the constructor.
     */
    final WebViewProviderFactoryBoundaryInterface delegate;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public void startUpWebView(WebViewStartUpConfig config,
            WebViewCompat.WebViewStartUpCallback callback) {
        // Both arguments are passed as invocation handlers built around StartUpConfigAdapter and
        // StartUpCallbackAdapter rather than as the androidx objects themselves.
        delegate.startUpWebView(BoundaryInvoker.createHandler(new StartUpConfigAdapter(config)),
                BoundaryInvoker.createHandler(new StartUpCallbackAdapter(callback)));
    }

    @Override
    public String[] getSupportedFeatures() {
        return delegate.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView){
        // The delegate returns an invocation handler for the given WebView, and castTo gives a
        // typed WebViewProviderBoundaryInterface view of it.
        return BoundaryInvoker.castTo(WebViewProviderBoundaryInterface.class,
                delegate.createWebView(webView));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return BoundaryInvoker.castTo(ProfileStoreBoundaryInterface.class,
                delegate.getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return BoundaryInvoker.castTo(StaticsBoundaryInterface.class,
                delegate.getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInvoker.castTo(WebkitToCompatConverterBoundaryInterface.class,delegate.getWebkitToCompatConverter());
    }
}
