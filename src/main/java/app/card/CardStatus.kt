/*
 * The values that CardUiModel.cardStatus carries to the card dialog.
 */
package app.card

/**
 * The outcome of a change to a saved card.
 */
enum class CardStatus {
    CARD_DELETED,
    CARD_UPDATED
}
