/*
 * Fetches a body for the first given string on a background thread. Any exception, including one
 * thrown when no argument was passed, is logged and turned into a null result for the subclass.
 */
package app.common.ui;

import android.os.AsyncTask;

import com.melnetro.myenel.common.utils.HttpUtils;

import app.logging.Logger;

public abstract class BackgroundStringTask extends AsyncTask<String, Void, String> {

    private final String className;

    public BackgroundStringTask() {
        className = BackgroundStringTask.class.getSimpleName();
    }

    @Override
    protected String doInBackground(String... params) {
        return runInBackground(params);
    }

    protected String runInBackground(String... params) {
        try {
            return HttpUtils.fetchBody(params[0]);
        } catch (Exception ex) {
            Logger.logError(ex);
            return null;
        }
    }
}
