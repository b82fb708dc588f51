// Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager (network,
// and GPS when the option opens it) and delivers each fix to the registered listeners as a BDLocation,
// starting with the last known fix. Coordinates stay WGS-84 unless "bd09ll" is asked for, which they are
// converted to. Addresses, when asked for, come from Android's Geocoder off the main thread. A scan span
// under 1000 ms means one fix only. Without location permission nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener fixes = this::onFix;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        manager.removeUpdates(fixes);
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.NETWORK_PROVIDER.equals(provider)
                        || option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0, fixes,
                            Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            if (last != null) {
                Location first = last;
                main.post(() -> onFix(first));
            }
        } catch (SecurityException e) {
            // No location permission: like a phone without a fix, nothing is delivered.
        }
    }

    private void onFix(Location fix) {
        if (option.scanSpan < 1000) {
            manager.removeUpdates(fixes);
        }
        LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
        // Any other type, including "gcj02", leaves WGS-84 degrees here, while the SDK converts to
        // gcj02.
        if ("bd09ll".equals(option.coorType)) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        }
        double latitude = point.latitude;
        double longitude = point.longitude;
        float radius = fix.getAccuracy();
        if (!option.isNeedAddress) {
            deliver(new BDLocation(latitude, longitude, radius, null));
            return;
        }
        new Thread(() -> {
            String address = "";
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                // No geocoder answer: the fix comes without an address.
            }
            String line = address;
            main.post(() -> deliver(new BDLocation(latitude, longitude, radius, line)));
        }).start();
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
