package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's decimal field entry. */
public class DoubleListEntry extends AbstractConfigListEntry<Double> {
    public DoubleListEntry(class_2561 fieldName, Double value, Double defaultValue, Double min, Double max, class_2561[] tooltip, Consumer<Double> saveConsumer) {
        super(fieldName, value, defaultValue, min, max, tooltip, saveConsumer);
    }

    @Override
    protected Double parse(String text) {
        return Double.valueOf(text);
    }
}
