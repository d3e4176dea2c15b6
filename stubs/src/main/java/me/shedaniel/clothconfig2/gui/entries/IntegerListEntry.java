package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's integer field entry. */
public class IntegerListEntry extends AbstractConfigListEntry<Integer> {
    public IntegerListEntry(class_2561 fieldName, Integer value, Integer defaultValue, Integer min, Integer max, class_2561[] tooltip, Consumer<Integer> saveConsumer) {
        super(fieldName, value, defaultValue, min, max, tooltip, saveConsumer);
    }

    @Override
    protected Integer parse(String text) {
        return Integer.valueOf(text);
    }
}
