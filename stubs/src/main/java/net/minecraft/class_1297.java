package net.minecraft;

/** Stand-in for Minecraft's Entity (class_1297): an id, a type, a position and vanilla's render distance check. */
public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final class_1299<?> type;
    private final double x;
    private final double y;
    private final double z;

    public class_1297(class_1299<?> type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** distanceToSqr */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** shouldRenderAtSqrDistance: vanilla's 64 blocks for a one-block bounding box at view scale 1. */
    public boolean method_5640(double distanceSqr) {
        double d = 64.0;
        return distanceSqr < d * d;
    }
}
