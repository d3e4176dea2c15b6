package net.minecraft;

/** Stand-in for Minecraft's PoseStack (class_4587): no state is needed. */
public class class_4587 {
}
