/*
 * Unwraps the invoice list from the service response into ElectronicInvoiceListUseCase.Response,
 * passing the same list through. It is applied with map once the request has succeeded.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse
import io.reactivex.rxjava3.functions.Function

object ElectronicInvoiceListMapper : Function<ElectronicInvoiceResponse, ElectronicInvoiceListUseCase.Response> {
    override fun apply(response: ElectronicInvoiceResponse): ElectronicInvoiceListUseCase.Response {
        return ElectronicInvoiceListUseCase.Response(response.electronicInvoices)
    }
}
