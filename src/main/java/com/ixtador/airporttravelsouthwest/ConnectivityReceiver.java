/*
 * Listens for connectivity broadcasts and passes each one on as a connected or disconnected flag
 * to the single static listener. The check goes through the ConnectivityManager of
 * MainActivity.getInstance(), so it needs a running MainActivity. When no listener is set,
 * broadcasts are dropped.
 */
package com.ixtador.airporttravelsouthwest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every receiver instance, so the listener assigned last is the only one
     * told of changes.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    // Reads the active network, with the running MainActivity as the context.
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is false, so being offline never throws here.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
