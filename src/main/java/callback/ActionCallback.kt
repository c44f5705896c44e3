package callback

import com.melnetro.myenel.common.service.responses.Invoice

/** Told which invoice the user tapped. */
typealias ActionCallback = (Invoice) -> Unit
