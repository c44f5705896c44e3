/*
 * Gates invoice downloads on the read and write external storage permissions, using
 * PermissionsDispatcher's PermissionUtils and GrantableRequest. Each handle method downloads at
 * once when both permissions are held. Otherwise it stores a pending request in a static field and
 * has the fragment request the permissions with its own code, 15 or 16. The fragment's permission
 * result must be passed to onRequestPermissionsResult, which runs the stored request only when
 * every permission is granted and then clears it. Pending requests hold the fragment weakly, so a
 * fragment that no longer exists gets no download.
 */
package com.melnetro.myenel.payments.invoices;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class StoragePermissionHelper {

	/**
	 * Requested with code 15 by handlePermissionP and PendingRetryP.proceed.
	 */
	private static final String[] storagePermissionsA = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Requested with code 16 by handlePermissionR and PendingRetryR.proceed.
	 */
	private static final String[] storagePermissionsB = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private static final String[] storagePermissionsC = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private static final String[] storagePermissionsD = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private static final String[] storagePermissionsE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * One pending slot per request code. A second call made before the result arrives replaces the
	 * first, so only the latest ids are downloaded.
	 */
	private static GrantableRequest pendingReadCallback;
	private static GrantableRequest pendingWriteCallback;
	private static GrantableRequest pendingRetryCallback;

	/**
	 * requireActivity() throws if the fragment is not attached, so call this only while it is.
	 */
	final static void handlePermissionP(final InvoicesFragment fragment, String idInvoice, String idFilenet) {
		String[] permissions = storagePermissionsA;
		if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), permissions)) {
			// already have the storage permissions
			fragment.downloadInvoice(idInvoice, idFilenet);
		} else {
			// Stored before the request so it is already in place when the result for code 15
			// arrives.
			pendingReadCallback = new PendingRetryP(fragment, idInvoice, idFilenet);
			// permission not yet, request it
			fragment.requestPermissions(permissions, 15);
		}
	}

	/**
	 * Same flow as handlePermissionP, but for downloadRegularInvoice, with storagePermissionsB and
	 * code 16.
	 */
	final static void handlePermissionR(final InvoicesFragment fragment, String idInvoice, String idFilenet) {
		String[] permissions = storagePermissionsB;
		if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), permissions)) {
			// already have the storage permissions
			fragment.downloadRegularInvoice(idInvoice, idFilenet);
		} else {
			pendingWriteCallback = new PendingRetryR(fragment, idInvoice, idFilenet);
			// permission not yet, request it
			fragment.requestPermissions(permissions, 16);
		}
	}

	/**
	 * Dispatches a permission result by its request code; unknown codes are ignored.
	 */
	static void onRequestPermissionsResult(final InvoicesFragment fragment,
	                                       final int requestCode, final int[] grantResults) {
		switch (requestCode) {
			case 15:
				// verifyPermissions is true only when every entry in grantResults is granted.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					//permission granted
					if (pendingReadCallback != null) {
						pendingReadCallback.grant();
					}
				}
				// Cleared whether the permissions were granted or denied, so a later result for
				// code 15 cannot replay an old download.
				pendingReadCallback = null;  // garbage collect
				break;
			case 16:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					//permission granted
					if (pendingWriteCallback != null) {
						pendingWriteCallback.grant();
					}
				}
				pendingWriteCallback = null;  // garbage collect
				break;
			// Codes 17 and 18 have no pending request to run or clear; they only call a fragment
			// method.
			case 17:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					fragment.onWriteStoragePermissionDenied();
				}
				break;
			case 18:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					fragment.onWriteStoragePermissionNeverAskAgain();
				}
				break;
			case 19:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					//permission granted
					if (pendingRetryCallback != null) {
						pendingRetryCallback.grant();
					}
				}
				pendingRetryCallback = null;  // garbage collect
				break;
			default:
				break;
		}
	}

	/**
	 * Holds only static members, so no instances are made.
	 */
	private StoragePermissionHelper() {
	}

	/**
	 * Returns the shared array itself, not a copy, so callers must not modify it.
	 */
	static String[] getStoragePermissionsA() {
		return storagePermissionsA;
	}

	static String[] getStoragePermissionsB() {
		return storagePermissionsB;
	}

	/**
	 * Holds one deferred downloadInvoice call until the code 15 result arrives. firstValue is
	 * idInvoice and secondValue is idFilenet.
	 */
	private static final class PendingRetryP implements GrantableRequest {
		/**
		 * Weak, so a pending request does not keep a destroyed fragment in memory.
		 */
		private final WeakReference<InvoicesFragment> activityRef;
		private final String firstValue;
		private final String secondValue;

		@Override
		public void cancel() {
			/* no need in this CLASS: Do nothing */
		}

		@Override
		public void grant() {
			InvoicesFragment activity = activityRef.get();
			if (activity == null) {
				// fragment no longer exists. because weak ref
				return;
			}
			activity.downloadInvoice(firstValue, secondValue);
		}

		/**
		 * Repeats the request with code 15 so its result reaches the same pending slot. Does
		 * nothing if the fragment is gone.
		 */
		@Override
		public void proceed() {
			InvoicesFragment activity = activityRef.get();
			if (activity == null) {
				// fragment no longer exists. because weak ref
				return;
			}
			activity.requestPermissions(getStoragePermissionsA(),
					15);

		}

		private PendingRetryP(InvoicesFragment activity, String firstValue, String secondValue) {
			this.activityRef = new WeakReference<>(activity);
			this.firstValue = firstValue;
			this.secondValue = secondValue;
		}
	}

	/**
	 * Same as PendingRetryP, but it calls downloadRegularInvoice and requests with code 16.
	 */
	private static final class PendingRetryR implements GrantableRequest {
		private final WeakReference<InvoicesFragment> activityRef;
		private final String firstValue;
		private final String secondValue;

		@Override
		public void cancel() {
			/* no need in this CLASS: Do nothing */
		}

		@Override
		public void grant() {
			InvoicesFragment activity = activityRef.get();
			if (activity == null) {
				// fragment no longer exists. because weak ref
				return;
			}
			activity.downloadRegularInvoice(firstValue, secondValue);
		}

		@Override
		public void proceed() {
			InvoicesFragment activity = activityRef.get();
			if (activity == null) {
				// fragment no longer exists. because weak ref
				return;
			}
			activity.requestPermissions(getStoragePermissionsB(),
					16);

		}

		private PendingRetryR(InvoicesFragment activity, String firstValue, String secondValue) {
			this.activityRef = new WeakReference<>(activity);
			this.firstValue = firstValue;
			this.secondValue = secondValue;
		}
	}


}
