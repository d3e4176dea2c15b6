package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/** Stand-in for Cloth Config's field builder base: what every field builder sets before build(). */
public abstract class FieldBuilder<T, E extends AbstractConfigListEntry<T>, SELF extends FieldBuilder<T, E, SELF>> {
    protected final class_2561 fieldName;
    protected final T value;
    protected T defaultValue;
    protected class_2561[] tooltip = new class_2561[0];
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public abstract E build();

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }
}
