/*
 * Turns ConnectivityManager callbacks into a LiveData that listens only while it has active
 * observers. onActive seeds the value from CommonFunctions.isConnected and registers a callback
 * for internet-capable networks. onInactive removes that callback again. The callbacks arrive off
 * the main thread, so they post their values rather than set them.
 */
package com.alrovik.partner1.services_receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alrovik.partner1.common.CommonFunctions;

/**
 * Connectivity as LiveData: the current state when observed, then true when a network with
 * internet comes up and false when one is lost.
 */
public class NetworkWatcher extends LiveData<Boolean> {
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            // postValue is used because the callback runs on a ConnectivityManager thread. The
            // value reaches observers later on the main thread, and a quick burst of changes may
            // arrive as only the last one.
            postValue(true);
        }

        @Override
        public void onLost(@NonNull Network network) {
            postValue(false);
        }
    };

    public NetworkWatcher(Context context) {
        // Holds the application context instead of the caller's, so a screen passed in is not kept
        // alive for as long as this LiveData lives.
        this.context = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // setValue is allowed here because onActive runs on the main thread. A new observer gets
        // the current state at once, before any callback fires.
        setValue(CommonFunctions.isConnected(context));
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Pairs with the registration in onActive; an observer that returns later registers again
        // and seeds a fresh value.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
