package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.utils.UtilsException

/**
 * A call that needs login was built without an access token: like a 401 (and like the use cases
 * that find no token), the session must be fetched again, or has ended.
 */
class MissingTokenException : UtilsException()
