package net.minecraft;

/** Stand-in for Minecraft's MobCategory (class_1311). */
public enum class_1311 {
    /** MONSTER */ field_6302,
    /** CREATURE */ field_6294,
    /** AMBIENT */ field_6303,
    /** AXOLOTLS */ field_34447,
    /** UNDERGROUND_WATER_CREATURE */ field_30092,
    /** WATER_CREATURE */ field_6300,
    /** WATER_AMBIENT */ field_24460,
    /** MISC */ field_17715
}
