package app.zalrabex;

import com.melnetro.myenel.notifications.EnelPushMessage;

/**
 * The dashboard's operations: opening each section (from its tile or a push message), loading the
 * profile events after login, and logging out.
 */
public interface DashboardHandler {

  DashboardViewModel getUiModel();

  void openIndex(EnelPushMessage pushMessage);

  void openInvoicesAndPayments(EnelPushMessage pushMessage);

  void openContact(EnelPushMessage pushMessage);

  void openMyAccount(EnelPushMessage pushMessage);

  void openBraraVio();

  void openEnelPoints();

  void openUsefulInformation();

  void openPromotions();

  void openDeals();

  void logout();

  void loadDashboardEvents();

  void handlePushMessage(EnelPushMessage pushMessage);

  void navigatePendingDestination();

  void showNextPendingScreen();

}
