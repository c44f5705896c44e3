package app.zalrabex;

import androidx.lifecycle.y_2;

import app.viewmodel.BaseViewModel;

public final class DashboardViewModel extends BaseViewModel {

  private final y_2 liveData;

  /**
   * The field is final, so getLiveData always returns this one y_2.
   */
  public DashboardViewModel() {
    this.liveData = new y_2();
  }

  public final y_2 getLiveData() {
    return liveData;
  }
}
