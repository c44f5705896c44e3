/*
 * A plain holder, not a ViewModel, of eight MutableLiveData fields that callers both observe and
 * write through the getters. Only loading starts with a value (false); the others hold null until
 * first set. reset clears the per-opening values but keeps the hint, input type, negative text and
 * message.
 */
package app.otp;

import androidx.lifecycle.MutableLiveData;

/**
 * The state of a contact dialog (dialog_update_username) that its view model writes and its data
 * binding shows: the typed contact, its hint, input type and error, the dismiss label, the
 * message, the loading flag and the next navigation step.
 */
public class DialogHandler {
    private final MutableLiveData<String> usernameText = new MutableLiveData<>();
    private final MutableLiveData<String> usernameHint = new MutableLiveData<>();
    private final MutableLiveData<String> usernameError = new MutableLiveData<>();
    private final MutableLiveData<Integer> inputType = new MutableLiveData<>();
    private final MutableLiveData<String> negativeText = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * reset sets it to null, so an observer that subscribes again sees null rather than the last
     * step.
     */
    private final MutableLiveData<OtpNavigationEvent> navigationEvent = new MutableLiveData<>();

    public MutableLiveData<String> getUsernameText() {
        return usernameText;
    }

    public MutableLiveData<String> getUsernameHint() {
        return usernameHint;
    }

    public MutableLiveData<String> getUsernameError() {
        return usernameError;
    }

    public MutableLiveData<Integer> getInputType() {
        return inputType;
    }

    public MutableLiveData<String> getNegativeText() {
        return negativeText;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<OtpNavigationEvent> getNavigationEvent() {
        return navigationEvent;
    }

    /** Clears what an earlier opening left: the typed text, the error, loading and navigation. */
    public void reset() {
        // Uses setValue, so reset must run on the main thread; observers receive these values at
        // once.
        usernameText.setValue(null);
        usernameError.setValue(null);
        // False rather than null, which restores the value the field started with.
        loading.setValue(false);
        navigationEvent.setValue(null);
    }
}
