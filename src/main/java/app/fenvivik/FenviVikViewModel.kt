/*
 * The dialog observes uiModel's campaigns and calls the rest as actions.
 */
package app.fenvivik

/**
 * What the sales-campaign dialog asks of its view model.
 */
interface FenviVikViewModel {
    val uiModel: CampaignUiState
    fun dismissBanner()
    fun getTextColor(position: Int): Int
    fun loadCampaigns()
}
