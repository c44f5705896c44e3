package app.zalrabex;

import androidx.lifecycle.MutableLiveData;

import com.melnetro.myenel.common.rxusecase.ProfileUpdateAction;

import base.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DashboardViewModel extends BaseViewModel {

  private final MutableLiveData<ProfileUpdateAction> liveData;

  private final MutableLiveData<Boolean> alertVisible = new MutableLiveData<>(false);

  // Run when the alert is confirmed; null when the alert only informs.
  private final MutableLiveData<Function0<Unit>> alertAction = new MutableLiveData<>();

  /**
   * The field is final, so profileAction always returns this one MutableLiveData.
   */
  public DashboardViewModel() {
    this.liveData = new MutableLiveData<>();
  }

  public final MutableLiveData<ProfileUpdateAction> profileAction() {
    return liveData;
  }

  public final MutableLiveData<Boolean> getAlertVisible() {
    return alertVisible;
  }

  public final MutableLiveData<Function0<Unit>> getAlertAction() {
    return alertAction;
  }
}
