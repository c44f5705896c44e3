package callback

import com.melnetro.myenel.common.service.responses.Annex
import com.melnetro.myenel.common.service.responses.Invoice

/** Told which annex of which invoice the user tapped. */
typealias BytesCallback = (Invoice, Annex) -> Unit
