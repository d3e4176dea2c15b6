package net.minecraft;

/** Stand-in for Minecraft's OptionInstance (class_7172): one option's value. */
public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    /** get */
    public T method_41753() {
        return value;
    }

    /** set */
    public void method_41748(T value) {
        this.value = value;
    }
}
