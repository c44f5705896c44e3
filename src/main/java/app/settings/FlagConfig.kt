/*
 * Config holding one enabled flag, on by default.
 */
package app.settings

import config.Config

class FlagConfig(private val enabled: Boolean = true) : Config
