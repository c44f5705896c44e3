/*
 * Describes a dialog an activity can show: its message, icon, whether it is cancelable, which
 * buttons are enabled, and how to build it.
 */
package app.common.ui;

import android.app.Activity;
import android.app.Dialog;

public interface DialogHost {

    public boolean isButtonEnabled(int buttonId);

    public boolean isCancelable();

    public Dialog createDialog(Activity activity, int id, int buttonId);

    public String getMessage();

    public int getIconResource();
}
