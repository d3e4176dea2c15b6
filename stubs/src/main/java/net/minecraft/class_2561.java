package net.minecraft;

/** Stand-in for Minecraft's Component (class_2561): literal or translated text. */
public interface class_2561 {
    String getString();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(null, text);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }
}
