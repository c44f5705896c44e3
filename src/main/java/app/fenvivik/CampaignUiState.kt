/*
 * A BaseViewModel subclass whose campaign list stays unset until a value is posted.
 */
package app.fenvivik

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import com.melnetro.myenel.common.service.responses.FenviVik

/**
 * The sales campaigns the carousel shows.
 */
class CampaignUiState : BaseViewModel() {
    val campaigns = MutableLiveData<List<FenviVik>>()
}
