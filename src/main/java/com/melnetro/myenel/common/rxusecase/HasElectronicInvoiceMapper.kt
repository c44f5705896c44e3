/*
 * Reduces an invoice list response to a flag that is true when the list holds at least one
 * invoice; an empty list gives false.
 */
package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.functions.Function

object HasElectronicInvoiceMapper :
    Function<ElectronicInvoiceListUseCase.Response, HasElectronicInvoiceUseCase.Response> {
    override fun apply(response: ElectronicInvoiceListUseCase.Response): HasElectronicInvoiceUseCase.Response {
        return HasElectronicInvoiceUseCase.Response(hasElectronicInvoice = !response.electronicInvoices.isEmpty())
    }
}
