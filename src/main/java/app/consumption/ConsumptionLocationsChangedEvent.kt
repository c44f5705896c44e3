package app.consumption

/**
 * Posted after a consumption location was associated, so lists of locations reload.
 */
class ConsumptionLocationsChangedEvent
