/*
 * Holds the card being edited and one CardUiModel that the dialog binds to and observes.
 * setCardData copies the card's name, number and expiry date into the UI model's text fields.
 * deleteCard and saveCardName start use cases, and their callbacks write CARD_DELETED or
 * CARD_UPDATED into cardStatus when they complete. Other outcomes are left to BaseUseCaseObserver,
 * which gets the same UI model and string provider.
 */
package app.card

import androidx.lifecycle.ViewModel
import app.common.ui.ifNotNull
import app.common.ui.StringProvider
import app.session.SessionRepository
import app.usecase.BaseUseCaseObserver
import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.DeleteCardBindUseCase
import com.melnetro.myenel.common.rxusecase.SetCardBindNameUseCase
import com.melnetro.myenel.common.service.responses.CardData
import javax.inject.Inject

class CardViewModelImpl @Inject constructor(
    val stringProvider: StringProvider,
    private val storage: SessionRepository,
    private val deleteCardUseCase: DeleteCardBindUseCase,
    private val setCardNameUseCase: SetCardBindNameUseCase
) : ViewModel(), CardViewModel {

    /**
     * One UI model exists for the view model's whole lifetime and is exposed through getUiModel,
     * so recreated views bind to the same LiveData.
     */
    private val uiModel_ = CardUiModel()

    private var cardData: CardData? = null

    fun setCardData(newCardData: CardData?) {
        this.cardData = newCardData
        bindCardFields()
    }

    override fun validateCardName() {
        val name = uiModel.inputText.value
        // A null name or one under three characters gets the error text. For example, "ab" fails
        // and "abc" sets the error to an empty string.
        if (name == null || name.length < 3) {
            uiModel.inputError.value = stringProvider[R.string.invalid_card_name]
        } else {
            uiModel.inputError.value = ""
        }
    }

    override fun deleteCard() {
        val bindingId = cardData?.bindingId
        // With no card or no binding id, no request is made and cardStatus does not change, so the
        // dialog stays open.
        if (bindingId != null) {
            val params = DeleteCardBindUseCase.Params(bindingId)
            deleteCardUseCase.execute(DeleteCardCallback(uiModel), params)
        }
    }

    fun getCardData(): CardData? = cardData

    override fun saveCardName() {
        val bindingId = cardData?.bindingId
        // The name sent is the current inputText value, which bindCardFields fills first with the
        // card's existing name.
        val cardName = uiModel.inputText.value
        ifNotNull(bindingId, cardName, { id: String, name: String ->
            val params = SetCardBindNameUseCase.Params(id, name)
            setCardNameUseCase.execute(UpdateCardCallback(uiModel), params)
        })
    }

    override fun getUiModel(): CardUiModel = uiModel_
    private fun bindCardFields() {
        // A missing number or expiry date is formatted as an empty string in its template.
        uiModel_.inputText.value = cardData?.cardName
        uiModel_.labelText.value = stringProvider[R.string.card_number,
            cardData?.formattedCardNumber ?: ""]
        uiModel_.valueText.value = stringProvider[R.string.card_expiration,
            cardData?.formattedExpireDate ?: ""]
    }

    protected override fun onCleared() {
        uiModel_.emitState()
    }

    /**
     * An inner class, so it can pass the view model's stringProvider to the base observer. Only
     * onComplete is overridden, to set the status that the dialog observes.
     */
    inner class DeleteCardCallback(private val cardUiModel: CardUiModel) :
        BaseUseCaseObserver(cardUiModel, stringProvider) {
        override val uiModel: CardUiModel = cardUiModel

        override fun onComplete() {
            super.onComplete()
            uiModel.cardStatus.value = CardStatus.CARD_DELETED
        }
    }

    inner class UpdateCardCallback(private val cardUiModel: CardUiModel) :
        BaseUseCaseObserver(cardUiModel, stringProvider) {
        override val uiModel: CardUiModel = cardUiModel

        override fun onComplete() {
            super.onComplete()
            // CARD_UPDATED leads the dialog to close and post CardUpdateEvent(true).
            uiModel.cardStatus.value = CardStatus.CARD_UPDATED
        }
    }
}
