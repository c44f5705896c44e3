/*
 * Gates the agreement dialog's PDF download behind the storage permissions.
 * requestStoragePermissions starts the download at once above Android P or when both permissions
 * are already held; otherwise it asks for them with request code 0. handlePermissionResult then
 * routes the answer back to the dialog by request code.
 */
package com.melnetro.myenel.account.electronicinvoice;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ElectronicInvoicePermissions {
    /**
     * The pair that requestStoragePermissions checks and requests; the check passes only when both
     * are held.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] exportPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] invoicePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] pdfPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static GrantableRequest permissionCallback;

    static void requestStoragePermissions(final ElectronicInvoiceAgreementDialog dialog) {
        // Above Android P (API 28) no storage permission is asked for and the download starts
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            dialog.downloadPdf();
            return;
        }
        if (PermissionUtils.hasSelfPermissions(dialog.requireActivity(), storagePermissions)) {
            dialog.downloadPdf();
        } else {
            dialog.requestPermissions(storagePermissions, 0);
        }
    }

    static void handlePermissionResult(final ElectronicInvoiceAgreementDialog dialog,
                                       int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // verifyPermissions needs every result granted; an empty result array, as after a
                // cancelled request, counts as denied, so the download does not start.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dialog.downloadPdf();
                }
            }
            break;
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dialog.showPermissionDeniedToast();
                }
            }
            break;
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    dialog.showPermissionNeverAskAgainToast();
                }
            }
            break;
            case 3: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (permissionCallback != null) {
                        permissionCallback.grant();
                    }
                }
                // The pending request is cleared whether or not it was granted, so it can run at
                // most once.
                permissionCallback = null;
            }
            break;
            default:
                break;
        }
    }

    private ElectronicInvoicePermissions() {
    }
}
