package app.card

/**
 * Posted when the card screen closes: true after a card was changed or deleted.
 */
class CardUpdateEvent(val isUpdated: Boolean)
