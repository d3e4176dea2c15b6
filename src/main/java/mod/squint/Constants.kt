/*
 * Mod id that names both the config file and the shared logger.
 */
package mod.squint

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Constants {
  const val MOD_ID = "squint"
  val LOG: Logger = LoggerFactory.getLogger(MOD_ID)
}
