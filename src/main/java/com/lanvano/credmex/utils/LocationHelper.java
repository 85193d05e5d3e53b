package com.lanvano.credmex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's latest known position, for the environment info sent with requests.
 */
public class LocationHelper implements LocationListener {

    private static final LocationHelper instance = new LocationHelper();

    private Context context;
    private volatile LocationInfo locationInfo;

    public static LocationHelper getInstance() {
        return instance;
    }

    public LocationHelper init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Takes the newest last-known position of the enabled providers and asks each for one fresh
     * fix. Does nothing without a location permission.
     */
    public void startLocation() {
        if (context == null || !isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
            manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
        if (newest != null) {
            onLocationChanged(newest);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null until a position is known.
     */
    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationInfo info = new LocationInfo();
        info.latitude = String.valueOf(location.getLatitude());
        info.longitude = String.valueOf(location.getLongitude());
        locationInfo = info;
    }

    // Declared for systems before Android 11, where the interface has no defaults for them.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public static class LocationInfo {
        public String latitude;
        public String longitude;
    }
}
