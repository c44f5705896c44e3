/*
 * Runs the camera-permission flow the index-sending fragment goes through before turning on the
 * flash. requestCamera turns the flash on at once if the permission is held. If the system wants a
 * rationale, it shows one with a deferred request; otherwise it requests the permission with code
 * 14. onRequestPermissionsResult handles only that code and either turns the flash on or shows one
 * of two denial toasts.
 */
package com.melnetro.myenel.index.send;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {

    private final static String[] CAMERA_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA
    };

    static void onRequestPermissionsResult(
        final SetIndexFragment fragment,
        final int requestCode,
        final int[] grantResults) {

        // Results for other request codes are ignored here.
        if (requestCode != 14) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.turnOnFlash();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
            fragment.showCameraNeverAskAgainToast();
        } else {
            fragment.showCameraDeniedToast();
        }
    }

    static void requestCamera(final SetIndexFragment fragment) {
        final FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            fragment.turnOnFlash();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
            // The rationale gets only a weak reference, so a pending dialog does not keep the
            // fragment alive.
            fragment.showCameraRationale(new WeakPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(
                CAMERA_PERMISSIONS,
                14
            );
        }
    }

    private CameraPermissionHelper() {}

    static String[] getPermissions() {
        return CAMERA_PERMISSIONS;
    }

    private static final class WeakPermissionRequest implements PermissionRequest {

        private final WeakReference<SetIndexFragment> fragmentRef;

        private WeakPermissionRequest(final SetIndexFragment indexFragment) {
            fragmentRef = new WeakReference<>(indexFragment);
        }

        @Override
        public void proceed() {
            // If the fragment has already been collected, the request is dropped silently.
            final SetIndexFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(
                CameraPermissionHelper.getPermissions(),
                14
            );
        }

        @Override
        public void cancel() {
            final SetIndexFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.showCameraDeniedToast();
        }
    }
}
