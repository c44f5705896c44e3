/*
 * Static setters used for member injection into BaseBalanceFragment. One assigns the analytics
 * tracker, the other the session repository, each writing a field directly.
 */
package app.common.ui;

import dagger.MembersInjector;

import app.session.SessionRepository;

import app.analytics2.AnalyticsTracker;

public abstract class DialogHostInjector implements MembersInjector<BaseBalanceFragment> {

    public static void injectDialogHost(BaseBalanceFragment instance, AnalyticsTracker newAnalytics) {
        instance.analytics = newAnalytics;
    }

    public static void injectFragmentHelper(BaseBalanceFragment instance, SessionRepository newStorage) {
        instance.storage = newStorage;
    }
}
