package app.zalrabex;

import com.melnetro.myenel.notifications.EnelPushMessage;

/**
 * The dashboard's operations: opening each section (for a push message too), logging out, loading
 * the profile events, and going on to what waits after login or after the previous event.
 */
public interface DashboardHandler {

  DashboardViewModel getUiModel();

  void openIndex(EnelPushMessage message);

  void openInvoicesAndPayments(EnelPushMessage message);

  void openContact(EnelPushMessage message);

  void openMyAccount(EnelPushMessage message);

  void openBraraVio();

  void openEnelPoints();

  void openUsefulInformation();

  void openPromotions();

  void openDeals();

  void logout();

  void loadDashboardEvents();

  void handlePushMessage(EnelPushMessage message);

  void navigatePendingDestination();

  void showNextPendingScreen();

}
