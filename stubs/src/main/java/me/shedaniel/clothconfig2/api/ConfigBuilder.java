package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for Cloth Config's screen builder. */
public class ConfigBuilder {
    private final ConfigEntryBuilder entryBuilder = new ConfigEntryBuilder();
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable = () -> { };
    private Consumer<class_437> afterInitConsumer = screen -> { };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigBuilder setAfterInitConsumer(Consumer<class_437> afterInitConsumer) {
        this.afterInitConsumer = afterInitConsumer;
        return this;
    }

    public ConfigEntryBuilder getEntryBuilder() {
        return entryBuilder;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
    }

    /**
     * In this stub, building with no categories gives an empty screen, unlike Cloth Config, which
     * throws when there are no categories.
     */
    public class_437 build() {
        return new ClothConfigScreen(parent, title, List.copyOf(categories.values()), savingRunnable, afterInitConsumer);
    }
}
