package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's text description: a line of text that takes no input. */
public class TextListEntry extends AbstractConfigListEntry<Object> {
    public TextListEntry(class_2561 text) {
        super(text, null, null, null, null, new class_2561[0], null);
        setEditable(false);
    }

    @Override
    protected Object parse(String text) {
        throw new UnsupportedOperationException("a text description takes no input");
    }
}
