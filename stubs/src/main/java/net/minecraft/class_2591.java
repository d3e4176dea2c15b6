package net.minecraft;

/** Stand-in for Minecraft's BlockEntityType (class_2591): a type and its registry id. */
public class class_2591<T extends class_2586> {
    /** SIGN */
    public static final class_2591<class_2586> field_11911 = new class_2591<>("minecraft:sign");
    /** HANGING_SIGN */
    public static final class_2591<class_2586> field_40330 = new class_2591<>("minecraft:hanging_sign");
    /** CHEST */
    public static final class_2591<class_2586> field_11914 = new class_2591<>("minecraft:chest");
    /** TRAPPED_CHEST */
    public static final class_2591<class_2586> field_11891 = new class_2591<>("minecraft:trapped_chest");
    /** BARREL */
    public static final class_2591<class_2586> field_16411 = new class_2591<>("minecraft:barrel");
    /** ENDER_CHEST */
    public static final class_2591<class_2586> field_11901 = new class_2591<>("minecraft:ender_chest");
    /** BANNER */
    public static final class_2591<class_2586> field_11905 = new class_2591<>("minecraft:banner");
    /** SKULL */
    public static final class_2591<class_2586> field_11913 = new class_2591<>("minecraft:skull");

    private final class_2960 id;

    public class_2591(String id) {
        this.id = new class_2960(id);
    }

    /** getKey */
    public static class_2960 method_11033(class_2591<?> type) {
        // Returns the constructor's id; vanilla asks the registry, where an unregistered type
        // gives null.
        return type.id;
    }
}
