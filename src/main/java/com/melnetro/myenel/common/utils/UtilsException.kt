package com.melnetro.myenel.common.utils

/** The session is not authorised (HTTP 401, or no usable token): the token must be fetched again. */
open class UtilsException : Exception()
