package app.shell;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/*
 * Wraps the Android ConnectivityManager to detect and report network connection state.
 */
public class NetworkConnectivity
{
    public final ConnectivityManager connectivityManager;

    public NetworkConnectivity(Context context) {
        // May be null if the service is missing; every query then reports 0 instead of throwing.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger2.log(6, "NetworkConnectivity: ConnectivityManager not found");
        }

    }

    /*
     * Releases any registered resources; nothing to release here.
     */
    public void release() {
    }

    /*
     * Returns the current connection type: 0 = none, 1 = cellular, 2 = any other transport.
     */
    public int getConnectionType() {
        if (this.connectivityManager == null) {
            return 0;
        }
        else {
            Network network = this.connectivityManager.getActiveNetwork();
            // No active network, or no capabilities for it, both count as 0.
            if (network == null) {
                return 0;
            }
            else {
                NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // A network with cellular plus another transport still counts as cellular (1).
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1 : 2;
                }
                else {
                    return 0;
                }
            }
        }
    }
}
