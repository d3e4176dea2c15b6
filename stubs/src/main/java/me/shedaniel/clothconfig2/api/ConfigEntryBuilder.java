package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's entry builder: starts one field builder a kind. */
public class ConfigEntryBuilder {
    /**
     * This stub starts only four kinds of entry, while Cloth's builder also starts string, enum,
     * slider and list fields.
     */
    public BooleanToggleBuilder startBooleanToggle(class_2561 fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public IntFieldBuilder startIntField(class_2561 fieldName, int value) {
        return new IntFieldBuilder(fieldName, value);
    }

    public DoubleFieldBuilder startDoubleField(class_2561 fieldName, double value) {
        return new DoubleFieldBuilder(fieldName, value);
    }

    public TextDescriptionBuilder startTextDescription(class_2561 text) {
        return new TextDescriptionBuilder(text);
    }
}
