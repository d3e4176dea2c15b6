package mod.squint.config

data class AdaptiveFpsConfig(
  val enabled: Boolean = true,
  val targetFps: Int = 60,
  // Each reduction step lowers the caps by this percent of their current value.
  val reductionPercent: Int = 10,
  val reductionStepIntervalSeconds: Int = 2,
  val recoveryIntervalSeconds: Int = 30,
  val recoveryGraceSeconds: Int = 3,
)
