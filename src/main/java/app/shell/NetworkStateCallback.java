/*
 * Writes the monitor's connectionType from system network callbacks: a cellular transport gives 1,
 * any other capabilities give 2, and a lost or unavailable network gives 0. It sets the field
 * directly, so NetworkMonitor.getConnectionType returns whatever the latest callback wrote.
 */
package app.shell;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/*
 * Keeps the monitor's cached connection type in sync with the default network.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Cellular wins even when another transport is also present, the same rule
        // NetworkConnectivity.getConnectionType uses.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            this.monitor.connectionType = 1;
        } else {
            this.monitor.connectionType = 2;
        }

    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        this.monitor.connectionType = 0;
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        this.monitor.connectionType = 0;
    }
}
