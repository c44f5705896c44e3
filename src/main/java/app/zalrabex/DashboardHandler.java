package app.zalrabex;

import com.melnetro.myenel.notifications.EnelPushMessage;

/**
 * The dashboard view's operations: refreshing data, showing each kind of push message, and
 * controlling dialogs, progress and the activity.
 */
public interface DashboardHandler {

  DashboardViewModel getViewModel();

  void refreshBalance();

  void refreshCards();

  void refreshIndex();

  void showPushDetails(EnelPushMessage message);

  void showIndexPush(EnelPushMessage message);

  void showInvoicePush(EnelPushMessage message);

  void showPromoPush(EnelPushMessage message);

  void showDealPush(EnelPushMessage message);

  void showNavigationDrawer();

  void hideProgress();

  void openPushSettings();

  void dismissDialog();

  void showError();

  void finishActivity();

}
