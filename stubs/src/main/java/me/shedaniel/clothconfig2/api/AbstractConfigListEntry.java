package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.class_2561;

/**
 * Stand-in for Cloth Config's list entry: its label (a translation key), value, default, bounds, tooltip,
 * editable flag and save consumer. A value outside the bounds is kept and shown as an error, as in Cloth.
 */
public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final T defaultValue;
    private final T min;
    private final T max;
    private final class_2561[] tooltip;
    private final Consumer<T> saveConsumer;
    private T value;
    private String invalidText;
    private boolean editable = true;

    protected AbstractConfigListEntry(class_2561 fieldName, T value, T defaultValue, T min, T max, class_2561[] tooltip, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** What a user typing text into the field does; a field that is not editable takes nothing and gives false. */
    public boolean type(String text) {
        if (!editable) {
            return false;
        }
        try {
            value = parse(text.trim());
            invalidText = null;
        } catch (IllegalArgumentException e) {
            invalidText = text;
        }
        return true;
    }

    protected abstract T parse(String text);

    @SuppressWarnings("unchecked")
    public Optional<class_2561> getError() {
        if (invalidText != null) {
            return Optional.of(class_2561.method_43470("Not a valid value: " + invalidText));
        }
        if (min != null && ((Comparable<T>) value).compareTo(min) < 0) {
            return Optional.of(class_2561.method_43470("Value too small! min: " + min));
        }
        if (max != null && ((Comparable<T>) value).compareTo(max) > 0) {
            return Optional.of(class_2561.method_43470("Value too large! max: " + max));
        }
        return Optional.empty();
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
