/*
 * Takes one snapshot of the device's last known location when constructed, and offers a dialog
 * that sends the user to the location settings. The constructor calls getLocation. That method
 * records whether the GPS or the network provider is enabled. Then, only if fine or coarse
 * location permission is held, it reads the GPS provider's last fix and falls back to the network
 * provider's. Nothing refreshes the reading later, so a newer location needs a new instance.
 */
package com.jalbenor.teamdaq.CustomLib;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's last known location once, at construction. Latitude and longitude are 0
 * when no location is known.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * Set from provider state before the permission check, so it can be true while location stays
     * null because no permission is held.
     */
    private boolean canGetLocation = false;
    /**
     * Null until a provider returns a last fix; the getters turn null into 0.0.
     */
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager =
                    (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // Without a location service, canGetLocation stays false and location stays null.
            if (locationManager == null) {
                return;
            }
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            canGetLocation = isGPSEnabled || isNetworkEnabled;

            // Either permission is enough to go on and try both reads.
            boolean granted = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return;
            }
            // GPS is preferred. For example, GPS enabled but with no stored fix leaves location
            // null, so the network read below runs.
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network fix is read only when GPS is off or gave no last fix.
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // A refused read leaves location null, so the getters report 0.0.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0.0 stands for "no fix" and cannot be told apart from a real reading on the equator or prime
     * meridian.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * Asks the user to turn location on; "Settings" opens the system location settings. The
     * context passed to the constructor must be an Activity for the dialog to show.
     */
    public void showLocationPrompt() {
        // The dialog is built on mContext, so it needs the Activity context the method comment
        // asks for.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location is disabled");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Starting an activity this way, with no new-task flag, also relies on mContext
                // being an Activity.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
