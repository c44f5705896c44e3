package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.utils.UtilsException

/**
 * A call that needs login was built without an access token: as where the use cases find no token,
 * the session is not authorised (so a failed token renewal ends in the session-expired dialog).
 */
class MissingTokenException : UtilsException()
