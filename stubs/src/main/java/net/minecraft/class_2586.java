package net.minecraft;

/** Stand-in for Minecraft's BlockEntity (class_2586): a type, a position and a block state. */
public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 state;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    /** getType */
    public class_2591<?> method_11017() {
        return type;
    }

    /** getBlockPos */
    public class_2338 method_11016() {
        return pos;
    }

    /** getBlockState */
    public class_2680 method_11010() {
        return state;
    }
}
