package net.minecraft;

/** Stand-in for Minecraft's GuiGraphics (class_332): drawing a string prints it as a HUD line. */
public class class_332 {
    /** drawString; returns the x after the text, six pixels a character. */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        System.out.println("hud: " + text.getString());
        return x + 6 * text.getString().length();
    }
}
