/*
 * The dialog reads state from getUiModel and calls the other three as actions.
 */
package app.card;

/**
 * What the card details dialog asks of its view model.
 */
public interface CardViewModel {
    CardUiModel getUiModel();

    void validateCardName();

    void saveCardName();

    void deleteCard();
}
