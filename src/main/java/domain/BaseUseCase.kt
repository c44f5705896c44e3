package domain

import app.network.AppContext
import com.melnetro.myenel.common.rxusecase.CompletableUseCase

/**
 * Base of the use cases that complete without a value; connectivity tells whether the device is
 * online.
 */
abstract class BaseUseCase(protected val connectivity: AppContext) : CompletableUseCase()
