package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.responses.Fault

/**
 * The fault's message, with the fault's exception as the cause, so the token refresh can tell a
 * 401 (UtilsException) from other failures.
 */
class ServiceException(private val fault: Fault) : Exception(fault.message, fault.exception)
