package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for Cloth Config's screen: title, parent, categories, saving runnable and after-init consumer. */
public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private final Consumer<class_437> afterInitConsumer;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable, Consumer<class_437> afterInitConsumer) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
        this.afterInitConsumer = afterInitConsumer;
    }

    /** Runs once the screen is shown, as Cloth runs the after-init consumer. */
    public void init() {
        afterInitConsumer.accept(this);
    }

    public class_437 getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /**
     * Pressing Save. As in Cloth, an entry with an error keeps the button inactive and that error is
     * given back; otherwise each entry's save consumer runs, then the saving runnable.
     */
    public Optional<class_2561> save() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                Optional<class_2561> error = entry.getError();
                if (error.isPresent()) {
                    return error;
                }
            }
        }
        categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        return Optional.empty();
    }
}
