/*
 * Holds the campaign UI state for the dialog and runs CampaignsUseCase to fill it. loadCampaigns
 * subscribes a CampaignsObserver that posts the returned list into uiModel.campaigns, which the
 * dialog observes. getTextColor reads that same list, and onCleared disposes the use case.
 */
package app.fenvivik

import android.graphics.Color
import androidx.lifecycle.ViewModel
import app.common.ui.StringProvider
import app.session.SessionRepository
import app.usecase.BaseUseCaseSubscriber
import com.melnetro.myenel.common.rxusecase.CampaignsUseCase
import com.melnetro.myenel.common.service.responses.FenviVik
import com.melnetro.myenel.common.utils.parseColorOrNull
import javax.inject.Inject

class FenviVikViewModelImpl @Inject constructor(
    private val storage: SessionRepository,
    private val stringProvider: StringProvider,
    private val getSaleCampaignsUseCase: CampaignsUseCase
) : ViewModel(), FenviVikViewModel {

    override val uiModel = CampaignUiState()

    override fun dismissBanner() {
        storage.setShouldShowSaleCampaigns(false)
    }

    /**
     * Uses the same white fallback as the adapter so the icon tint matches the page text; also
     * white while no list is loaded.
     */
    override fun getTextColor(position: Int): Int =
        uiModel.campaigns.value
            ?.get(position)
            ?.textColor
            ?.parseColorOrNull() ?: Color.WHITE

    override fun loadCampaigns() {
        getSaleCampaignsUseCase.execute(
            CampaignsObserver(stringProvider, uiModel),
            CampaignsUseCase.CampaignsParams()
        )
    }

    override fun onCleared() {
        // Disposing here stops pending use case work from posting into a view model that is going
        // away.
        getSaleCampaignsUseCase.dispose()
        super.onCleared()
    }

    private class CampaignsObserver(
        stringProvider: StringProvider,
        override val uiModel: CampaignUiState
    ) : BaseUseCaseSubscriber<CampaignsUseCase.Response>(uiModel, stringProvider) {
        override fun onSuccess(response: CampaignsUseCase.Response) {
            super.onSuccess(response)
            // postValue may be called from a background thread; filterIsInstance keeps only
            // non-null FenviVik entries, and a null list is posted as null.
            uiModel.campaigns.postValue(response.campaigns?.filterIsInstance<FenviVik>())
        }
    }
}
