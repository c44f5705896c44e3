package config

/**
 * A configuration switch; its implementations say in their constructor whether it is on.
 */
interface Config
