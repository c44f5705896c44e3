package com.melnetro.myenel.common.service

/** A call that needs login was built without an access token. */
class MissingTokenException : Exception("No access token")
