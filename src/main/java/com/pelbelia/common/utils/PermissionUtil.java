/*
 * Requests runtime permissions through a fragment with no view, added to the activity.
 * requestWithTip checks each permission. If any is missing, it shows the tip as a toast and
 * attaches a PermissionFragment, whose onCreate asks for the whole set. The fragment removes
 * itself when the answer arrives and calls onAllGranted only if no result is a denial.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelbelia.common.interfaces.PermissionCallback;

public class PermissionUtil {

    /**
     * Calls back at once when all the permissions are granted; else shows the tip and asks for them,
     * calling back when the user grants them all.
     */
    public static void requestWithTip(Activity activity, PermissionCallback callback, String tip, String... permissions) {
        for (String permission : permissions) {
            // One missing permission is enough to ask again for the whole list, granted ones
            // included.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(tip);
                PermissionFragment fragment = new PermissionFragment();
                fragment.mCallback = callback;
                fragment.mPermissions = permissions;
                // Added with no view and no tag; commitAllowingStateLoss lets this run even after
                // the activity's state is saved.
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                return;
            }
        }
        callback.onAllGranted();
    }

    /**
     * Asks for the permissions and receives the answer.
     */
    public static class PermissionFragment extends Fragment {
        private PermissionCallback mCallback;
        private String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asked as soon as the fragment is created, using the fields set before it was added.
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removed first, whatever the answer, so a request leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty grantResults passes this loop, so onAllGranted is still called.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            mCallback.onAllGranted();
        }
    }
}
