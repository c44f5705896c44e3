package app.gdpr

/**
 * Posted after the GDPR choices were sent, so the history reloads.
 */
class GdprUpdatedEvent
