package app.zalrabex;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

public final class DashboardViewModel extends BaseViewModel {

  private final MutableLiveData liveData;

  /**
   * The field is final, so getLiveData always returns this one MutableLiveData.
   */
  public DashboardViewModel() {
    this.liveData = new MutableLiveData();
  }

  public final MutableLiveData getLiveData() {
    return liveData;
  }
}
