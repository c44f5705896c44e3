/*
 * Answers whether the user has any electronic invoice by reusing ElectronicInvoiceListUseCase's
 * fetch and mapping its list to a Boolean. The loading wrapper, retries and errors all come from
 * that fetch, since no withLoading is added here.
 */
package com.melnetro.myenel.common.rxusecase

import base.BaseUseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import app.network.AppContext
import app.session.SessionRepository

class HasElectronicInvoiceUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository,
    private val getElectronicInvoiceUseCase: ElectronicInvoiceListUseCase
) : BaseUseCase(connectivity) {

    data class Response(val hasElectronicInvoice: Boolean)
    class HasElectronicInvoiceParams

    override fun execute(params: Any?): Single<*> {
        return hasElectronicInvoice(params as HasElectronicInvoiceParams)
    }

    fun hasElectronicInvoice(params: HasElectronicInvoiceParams): Single<Response> {
        return getElectronicInvoiceUseCase.fetchElectronicInvoiceList(ElectronicInvoiceListUseCase.ElectronicInvoiceListParams())
            .map(HasElectronicInvoiceMapper)
    }
}
