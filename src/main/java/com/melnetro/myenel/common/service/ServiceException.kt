package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.responses.Fault

/**
 * Only the fault's message reaches the exception; no cause is passed, so getCause() depends on how
 * Exception resolves it.
 */
class ServiceException(private val fault: Fault) : Exception(fault.message)
