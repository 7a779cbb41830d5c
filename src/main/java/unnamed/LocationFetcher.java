/*
 * Gets a coarse, low-power location fix for the callback. requestLocation first cancels any update
 * still pending from an earlier call. It then reports the chosen provider's last known location at
 * once, if there is one, and asks for one fresh update. The fresh update's listener reports the
 * location and unregisters itself. Any exception is caught and only logged, so a failure simply
 * produces no callback.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationFetcher {

  private Configuration2 config;

  LocationCallback callback;

  private LocationManager locationManager;

  private LocationListener listener;

  public interface LocationCallback {
    void onLocation(Location location);
  }

  public LocationFetcher(Configuration2 config, LocationCallback callback) {
    this.config = config;
    this.callback = callback;
  }

  public void requestLocation() {
    try {
      // Removing the previous listener stops repeated calls from leaving several pending one-shot
      // requests.
      if (locationManager != null) {
        locationManager.removeUpdates(listener);
      }

      locationManager =
          (LocationManager) config.getApplication().getSystemService(Context.LOCATION_SERVICE);

      listener = new LocationListener() {
        @Override public void onLocationChanged(Location location) {
          if (location != null && callback != null) {
            callback.onLocation(location);
          }

          Logger3.debug(location);

          // Unregisters after the first fix, so later calls start from a clean state.
          locationManager.removeUpdates(listener);
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {
          Logger3.debug(provider);
        }

        @Override public void onProviderEnabled(String provider) {
          Logger3.debug(provider);
        }

        @Override public void onProviderDisabled(String provider) {
          Logger3.debug(provider);
        }
      };

      String provider = pickProvider(config.getApplication());
      Logger3.debug("provider:", provider);

      // The callback can therefore fire twice: once now with the cached fix and again when the
      // fresh update arrives.
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null && callback != null) {
        callback.onLocation(location);
      }

      locationManager.requestSingleUpdate(provider, listener, null);
    } catch (Exception e) {
      Logger3.debug(e);
    }
  }

  private String pickProvider(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Criteria criteria = new Criteria();
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    criteria.setSpeedRequired(false);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(true);

    // With enabledOnly set to true, only enabled providers are considered, so the result can be
    // null when none is enabled.
    return manager.getBestProvider(criteria, true);
  }
}
