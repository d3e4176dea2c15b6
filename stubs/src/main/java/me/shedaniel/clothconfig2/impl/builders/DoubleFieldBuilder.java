package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.DoubleListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's decimal field builder. */
public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleListEntry, DoubleFieldBuilder> {
    private Double min;
    private Double max;

    public DoubleFieldBuilder(class_2561 fieldName, double value) {
        super(fieldName, value);
    }

    public DoubleFieldBuilder setMin(double min) {
        this.min = min;
        return this;
    }

    public DoubleFieldBuilder setMax(double max) {
        this.max = max;
        return this;
    }

    @Override
    public DoubleListEntry build() {
        return new DoubleListEntry(fieldName, value, defaultValue, min, max, tooltip, saveConsumer);
    }
}
