/*
 * Records network state in preferences as the system reports networks appearing and disappearing.
 * When a network appears, it first stores the background-data restriction status from API 24 on.
 * It then writes connected only if the active network passes a connectivity check. When a network
 * is lost, it writes disconnected.
 */
package app.tools;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final ConnectionUtil owner;

   public NetworkStateCallback(ConnectionUtil owner) {
      this.owner = owner;
   }

   @Override
   public final void onAvailable(Network network) {
      super.onAvailable(network);
      PreferencesStore store = new PreferencesStore(this.owner.context);
      if (Build.VERSION.SDK_INT >= 24) {
         // Only the whitelisted and enabled statuses are stored; any other status leaves the
         // previously stored value unchanged.
         restrictStatus: {
            int status = this.owner.connectivityManager.getRestrictBackgroundStatus();
            String statusName;
            if (status != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED) {
               if (status != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                  break restrictStatus;
               }

               statusName = "enabled";
            } else {
               statusName = "whitelisted";
            }

            store.putString("RestrictBgStatus", statusName);
         }
      }

      // Below API 23 the older NetworkInfo connected check is used; from API 23 on, the active
      // network must report the internet capability.
      if (Build.VERSION.SDK_INT < 23) {
         NetworkInfo activeNetworkInfo = this.owner.connectivityManager.getActiveNetworkInfo();
         if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return;
         }
      } else {
         Network activeNetwork = this.owner.connectivityManager.getActiveNetwork();
         if (activeNetwork == null) {
            return;
         }

         NetworkCapabilities capabilities = this.owner.connectivityManager.getNetworkCapabilities(activeNetwork);
         if (capabilities == null) {
            return;
         }

         if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return;
         }
      }

      // This point is reached only when the active network passes the checks above; a failed check
      // writes nothing, so the previous state stays.
      store.putString("ConnectionState", "connected");
   }

   @Override
   public final void onLost(Network network) {
      super.onLost(network);
      (new PreferencesStore(this.owner.context)).putString("ConnectionState", "disconnected");
   }
}
