package com.melnetro.myenel.consents

/**
 * Posted after the user's consents were saved.
 */
class ConsentsChangedEvent
