/*
 * Fetches the user's electronic invoices and emits them as a Response. fetchElectronicInvoiceList
 * is reached directly or through execute, and it builds its chain inside withLoading. The
 * subscriber performs the request, errors go to TokenRefreshHandler, retry resubscribes, and the
 * mapper unwraps the list.
 */
package com.melnetro.myenel.common.rxusecase

import base.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.ElectronicInvoice
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import loading.withLoading
import app.network.AppContext
import app.session.SessionRepository

class ElectronicInvoiceListUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {
    data class Response(val electronicInvoices: List<ElectronicInvoice>)

    override fun execute(params: Any?): Single<*> {
        return fetchElectronicInvoiceList(params as ElectronicInvoiceListParams)
    }

    fun fetchElectronicInvoiceList(params: ElectronicInvoiceListParams): Single<Response> {
        return withLoading(params) {
            Single.create(ElectronicInvoiceListSubscriber(storage, ApiOperation.ElectronicInvoiceList, EmptyRequest()))
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.ElectronicInvoiceList == ApiOperation.ChangeUsernameUQID) 1L else 3L)
                .map(ElectronicInvoiceListMapper)
        }
    }

    class ElectronicInvoiceListParams
}
