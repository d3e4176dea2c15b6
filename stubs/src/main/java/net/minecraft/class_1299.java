package net.minecraft;

/** Stand-in for Minecraft's EntityType (class_1299): a category and a client tracking range in chunks. */
public class class_1299<T extends class_1297> {
    /** PAINTING */
    public static final class_1299<class_1534> field_6120 = new class_1299<>(class_1311.field_17715, 10);
    /** ITEM_FRAME */
    public static final class_1299<class_1533> field_6043 = new class_1299<>(class_1311.field_17715, 10);
    /** GLOW_ITEM_FRAME */
    public static final class_1299<class_1533> field_28401 = new class_1299<>(class_1311.field_17715, 10);

    private final class_1311 category;
    private final int clientTrackingRange;

    public class_1299(class_1311 category, int clientTrackingRange) {
        this.category = category;
        this.clientTrackingRange = clientTrackingRange;
    }

    /** clientTrackingRange, in chunks */
    public int method_18387() {
        return clientTrackingRange;
    }

    /** getCategory */
    public class_1311 method_5891() {
        return category;
    }
}
