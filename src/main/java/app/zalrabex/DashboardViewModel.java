package app.zalrabex;

import androidx.lifecycle.MutableLiveData;

import com.melnetro.myenel.common.rxusecase.ProfileUpdateAction;

import app.viewmodel.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DashboardViewModel extends BaseViewModel {

  private final MutableLiveData<ProfileUpdateAction> liveData;

  // Run when the message is confirmed; null when the message only informs.
  private final MutableLiveData<Function0<Unit>> messageCallback = new MutableLiveData<>();

  /**
   * The field is final, so profileAction always returns this one MutableLiveData.
   */
  public DashboardViewModel() {
    this.liveData = new MutableLiveData<>();
  }

  public final MutableLiveData<ProfileUpdateAction> profileAction() {
    return liveData;
  }

  public final MutableLiveData<Function0<Unit>> messageCallback() {
    return messageCallback;
  }
}
