package flash;

/**
 * The camera's torch, lit while the user reads a meter in the dark. open() gets it ready, turnOn()
 * lights it, isFlashOff() puts it out and close() lets the camera go.
 */
public interface FlashController {

    /**
     * Gets the torch of the camera at the given index ready and returns this controller.
     */
    FlashController open(int cameraIndex);

    /**
     * Lights the torch; false when it could not be lit.
     */
    boolean turnOn();

    /**
     * Puts the torch out and tells whether it is off now.
     */
    boolean isFlashOff();

    /**
     * Puts the torch out and releases the camera.
     */
    void close();
}
