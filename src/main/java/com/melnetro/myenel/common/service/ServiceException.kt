package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.responses.Fault

/**
 * Carries the fault's message, and the fault's exception as the cause (an expired session is a
 * UtilsException there, which the refresh-and-retry rules look for).
 */
class ServiceException(private val fault: Fault) : Exception(fault.message, fault.exception)
