package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's toggle entry; it takes "true" or "false". */
public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(class_2561 fieldName, Boolean value, Boolean defaultValue, class_2561[] tooltip, Consumer<Boolean> saveConsumer) {
        super(fieldName, value, defaultValue, null, null, tooltip, saveConsumer);
    }

    @Override
    protected Boolean parse(String text) {
        // Unlike Cloth's clicked toggle, this parses text: only exact true/false pass.
        if (!text.equals("true") && !text.equals("false")) {
            throw new IllegalArgumentException(text);
        }
        return Boolean.valueOf(text);
    }
}
