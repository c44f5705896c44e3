/*
 * Carries the consent choices that are posted on the event bus.
 */
package consents

import com.melnetro.myenel.common.service.requests.NewUserConsent

class ConsentsHolder(private val consents: List<NewUserConsent>)
