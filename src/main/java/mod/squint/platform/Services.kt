package mod.squint.platform

/**
 * The platform helper that the loader-specific entrypoint registers before common initialization.
 */
object Services {
  lateinit var PLATFORM: IPlatformHelper
    private set

  fun register(helper: IPlatformHelper) {
    PLATFORM = helper
  }
}
