package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's integer field builder. */
public class IntFieldBuilder extends FieldBuilder<Integer, IntegerListEntry, IntFieldBuilder> {
    private Integer min;
    private Integer max;

    public IntFieldBuilder(class_2561 fieldName, int value) {
        super(fieldName, value);
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    @Override
    public IntegerListEntry build() {
        return new IntegerListEntry(fieldName, value, defaultValue, min, max, tooltip, saveConsumer);
    }
}
