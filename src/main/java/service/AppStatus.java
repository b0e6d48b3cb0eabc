/*
 * Answers whether the device has a connected active network, using one shared instance; each
 * getInstance call swaps in the ConnectivityManager from the given context before isOnline reads
 * it.
 */
package service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {
    private static AppStatus instance = new AppStatus();
    private ConnectivityManager connectivityManager;

    public static AppStatus getInstance(Context context) {
        instance.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return instance;
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
