/*
 * Lights the camera torch through android.hardware.Camera: open takes the camera at an index,
 * turnOn and turnOff rewrite its flash mode through setFlashMode, and close puts the torch out and
 * releases the camera. A failed open leaves camera null, and every later call then returns false
 * or does nothing. flashOff changes only after a successful setFlashMode, so a failed call keeps
 * the old state.
 */
package flash;

import android.hardware.Camera;

import app.logging.Logger;

/**
 * Torch through the old camera API's flash mode, for devices below API 23; the camera is held from
 * open() to close().
 */
@SuppressWarnings("deprecation")
public class FallbackFlashController implements FlashController {

    /**
     * Null before open, after close, or when Camera.open threw.
     */
    private Camera camera;
    private boolean flashOff = true;

    /**
     * A camera that can't be opened gives a controller that never lights.
     */
    @Override
    public FlashController open(int cameraIndex) {
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException e) {
            Logger.error(e);
            camera = null;
        }
        // Returns this even on failure, so open(i).turnOn() still chains and simply yields false.
        return this;
    }

    @Override
    public boolean turnOn() {
        return setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void turnOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public boolean isFlashOff() {
        return flashOff;
    }

    @Override
    public void close() {
        if (camera != null) {
            setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.release();
            camera = null;
        }
    }

    private boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            // the torch lights only while a preview runs
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
                camera.startPreview();
            } else {
                camera.stopPreview();
            }
            flashOff = Camera.Parameters.FLASH_MODE_OFF.equals(mode);
            return true;
        } catch (RuntimeException e) {
            Logger.error(e);
            return false;
        }
    }
}
