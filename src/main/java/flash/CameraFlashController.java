/*
 * Turns the torch of one camera on and off through CameraManager. open chooses the camera by its
 * position in the id list, and must come first, because every torch call is refused while no
 * camera is chosen. flashOff follows only calls that succeeded. close turns the torch off if it is
 * lit and drops the camera, so it must be opened again before reuse.
 */
package flash;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.logging.Logger;

/**
 * Torch through the camera2 torch mode (API 23 and up); the camera itself stays free.
 */
public class CameraFlashController implements FlashController {

    private final CameraManager cameraManager;
    private String cameraId;
    /**
     * True at start, changed only after setTorchMode succeeds.
     */
    private boolean flashOff = true;

    public CameraFlashController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * A device without a camera at that index gets a controller that never lights.
     */
    @Override
    public FlashController open(int cameraIndex) {
        // Cleared first, so a failed or out-of-range open does not keep the camera from an earlier
        // call.
        cameraId = null;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIndex < cameraIds.length) {
                cameraId = cameraIds[cameraIndex];
            }
        } catch (CameraAccessException e) {
            Logger.error(e);
        }
        return this;
    }

    @Override
    public boolean turnOn() {
        return setTorchMode(true);
    }

    @Override
    public void turnOff() {
        setTorchMode(false);
    }

    @Override
    public boolean isFlashOff() {
        return flashOff;
    }

    @Override
    public void close() {
        // Turns off only a torch this controller lit, then forgets the camera.
        if (!flashOff) {
            setTorchMode(false);
        }
        cameraId = null;
    }

    private boolean setTorchMode(boolean enabled) {
        // No camera chosen: reports false without calling CameraManager.
        if (cameraId == null) {
            return false;
        }
        try {
            cameraManager.setTorchMode(cameraId, enabled);
            // Updated only here, after the call returned, so on an error the flag keeps its last
            // value and the method returns false.
            flashOff = !enabled;
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            Logger.error(e);
            return false;
        }
    }
}
