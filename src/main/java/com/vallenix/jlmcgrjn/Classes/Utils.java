/*
 * Reports whether the device currently has a connected network, using the system connectivity
 * service.
 */
package com.vallenix.jlmcgrjn.Classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which gives false.
        return info != null && info.isConnected();
    }
}
