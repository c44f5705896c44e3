package flash;

/**
 * The camera's torch, lit while the user reads a meter in the dark. open() gets it ready, turnOn()
 * lights it, turnOff() puts it out, isFlashOff() tells whether it is out and close() lets the
 * camera go.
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
     * Puts the torch out.
     */
    void turnOff();

    /**
     * Tells whether the torch is off.
     */
    boolean isFlashOff();

    /**
     * Puts the torch out and releases the camera.
     */
    void close();
}
