package mod.squint

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

import mod.squint.client.debug.RenderDebugOverlay

import net.minecraft.class_332

/**
 * Bound reference to RenderDebugOverlay.render, taking a GuiGraphics and returning Unit.
 */
internal class SquintCommonInit2(receiver: Any) : FunctionReferenceImpl(1, receiver, RenderDebugOverlay::class.java, "render", "render(Lnet/minecraft/client/gui/GuiGraphics;)V", 0), Function1<class_332, Any?> {
  override fun invoke(p0: class_332) {
    ((receiver) as RenderDebugOverlay).render(p0)
  }
}
