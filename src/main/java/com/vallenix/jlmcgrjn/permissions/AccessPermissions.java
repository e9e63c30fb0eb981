/*
 * Checks whether the app holds the phone-state permission and both location permissions. Each one
 * not yet granted is appended to the caller's list, and if that list is then non-empty the user is
 * asked for all of it through the given activity with request code 1. The list is never cleared
 * here, so anything already in it is requested again as well.
 */
package com.vallenix.jlmcgrjn.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class AccessPermissions {


    private final Context context;
    private final List<String> listPermissionsNeeded;

    public AccessPermissions(Context context, List<String> listPermissionsNeeded) {
        this.context = context;
        this.listPermissionsNeeded = listPermissionsNeeded;
    }

    /**
     * Returns true only when the list is still empty after the three checks. False means a request
     * dialog was started, and its outcome arrives later in the activity's
     * onRequestPermissionsResult with request code 1.
     */
    public boolean checkIsPermission(Activity activity) {

        int readContactPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int readLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int readStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (readContactPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (readLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }


}
