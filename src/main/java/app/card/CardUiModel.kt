package app.card

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel

/**
 * The card details dialog's fields: the label and value shown, and the name typed with its error.
 */
class CardUiModel : BaseViewModel() {
    val labelText = MutableLiveData<String>()
    val valueText = MutableLiveData<String>()
    val inputText = MutableLiveData<String>()
    val inputError = MutableLiveData<String>()
}
