/*
 * Unlike the game's Main, whose main method parses launch options and starts a windowed client,
 * this class only offers play. It points FabricLoaderImpl at a config dir and entrypoint lists,
 * runs each client entrypoint once, then runs each scene line in order, and each frame prints the
 * entities, block entities and sign texts it drew.
 */
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.*;

/**
 * Stand-in for the game itself: starts the client (and with it the mod's client entrypoints), then plays
 * a scene file a command a line (see JOBS.md) and prints what each frame draws.
 */
public final class Main {
    private static final Map<String, class_1299<?>> ENTITY_TYPES = Map.ofEntries(
        Map.entry("zombie", new class_1299<>(class_1311.field_6302, 8)),
        Map.entry("creeper", new class_1299<>(class_1311.field_6302, 8)),
        Map.entry("cow", new class_1299<>(class_1311.field_6294, 10)),
        Map.entry("bat", new class_1299<>(class_1311.field_6303, 5)),
        Map.entry("squid", new class_1299<>(class_1311.field_6300, 8)),
        Map.entry("cod", new class_1299<>(class_1311.field_24460, 4)),
        Map.entry("axolotl", new class_1299<>(class_1311.field_34447, 10)),
        Map.entry("glow_squid", new class_1299<>(class_1311.field_30092, 10)),
        Map.entry("painting", class_1299.field_6120),
        Map.entry("item_frame", class_1299.field_6043),
        Map.entry("glow_item_frame", class_1299.field_28401),
        Map.entry("armor_stand", new class_1299<>(class_1311.field_17715, 10)));

    private record BlockKind(class_2591<?> type, class_2248 block) {
    }

    private static final Map<String, BlockKind> BLOCK_KINDS = Map.ofEntries(
        Map.entry("chest", new BlockKind(class_2591.field_11914, class_2246.field_10034)),
        Map.entry("trapped_chest", new BlockKind(class_2591.field_11891, class_2246.field_10380)),
        Map.entry("barrel", new BlockKind(class_2591.field_16411, class_2246.field_16328)),
        Map.entry("ender_chest", new BlockKind(class_2591.field_11901, class_2246.field_10443)),
        Map.entry("sign", new BlockKind(class_2591.field_11911, new class_2508())),
        Map.entry("wall_sign", new BlockKind(class_2591.field_11911, new class_2551())),
        Map.entry("hanging_sign", new BlockKind(class_2591.field_40330, new class_7713())),
        Map.entry("wall_hanging_sign", new BlockKind(class_2591.field_40330, new class_7715())),
        Map.entry("banner", new BlockKind(class_2591.field_11905, new class_2185())),
        Map.entry("skull", new BlockKind(class_2591.field_11913, new class_2484())),
        Map.entry("furnace", new BlockKind(new class_2591<>("minecraft:furnace"), new class_2248())));

    private final class_310 minecraft = new class_310();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_1937 level = new class_1937();
    private final Map<class_1297, String> entities = new LinkedHashMap<>();
    private final List<class_2586> blockEntities = new ArrayList<>();
    private final Set<class_1299<?>> trackedTypes = new HashSet<>();
    private final Path configDir;
    private int frame;

    private Main(Path configDir) {
        this.configDir = configDir;
    }

    public static void play(Path configDir, Map<String, List<String>> entrypoints, List<String> scene) throws Exception {
        FabricLoaderImpl.INSTANCE.setUp(configDir, entrypoints);
        Main game = new Main(configDir);
        for (ClientModInitializer initializer : FabricLoaderImpl.INSTANCE.getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        for (String line : scene) {
            String command = line.replaceFirst("#.*", "").trim();
            if (!command.isEmpty()) {
                game.run(command.split("\\s+"));
            }
        }
    }

    private void run(String[] words) throws Exception {
        switch (words[0]) {
            case "camera" -> minecraft.field_1773.method_19418().setPosition(new class_243(
                Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
            case "render-distance" -> minecraft.field_1690.method_42503().method_41748(Integer.parseInt(words[1]));
            case "fps" -> minecraft.fps = Integer.parseInt(words[1]);
            case "hide-gui" -> minecraft.field_1690.field_1842 = Boolean.parseBoolean(words[1]);
            case "entity" -> addEntity(words);
            case "blockentity" -> {
                BlockKind kind = BLOCK_KINDS.get(words[1]);
                class_2338 pos = new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                blockEntities.add(new class_2586(kind.type(), pos, new class_2680(kind.block())));
            }
            case "frames" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    frame();
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "open-config" -> {
                class_437 parent = new class_437(class_2561.method_43470("Mods"));
                ModMenuApi api = FabricLoaderImpl.INSTANCE.getEntrypoints("modmenu", ModMenuApi.class).get(0);
                ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(parent);
                minecraft.field_1755 = screen;
                screen.init();
                System.out.println("screen: " + screen.getTitle().getString());
            }
            case "screen" -> printScreen();
            case "set" -> {
                AbstractConfigListEntry<?> entry = entry(words[1]);
                String shown = entry.type(words[2]) ? String.valueOf(entry.getValue()) : "locked, unchanged";
                System.out.println("set " + words[1] + ": " + shown + entry.getError().map(e -> " (" + e.getString() + ")").orElse(""));
            }
            case "save" -> {
                Optional<class_2561> error = screen().save();
                System.out.println(error.map(e -> "save refused: " + e.getString())
                    .orElseGet(() -> "saved:\n" + read(configDir.resolve("squint.json"))));
            }
            case "close" -> minecraft.field_1755 = screen().getParent();
            default -> throw new IllegalArgumentException("unknown scene command: " + words[0]);
        }
    }

    private void addEntity(String[] words) {
        class_1299<?> type = ENTITY_TYPES.get(words[1]);
        double x = Double.parseDouble(words[2]);
        double y = Double.parseDouble(words[3]);
        double z = Double.parseDouble(words[4]);
        class_1297 entity = type == class_1299.field_6120 ? new class_1534(x, y, z)
            : type == class_1299.field_6043 || type == class_1299.field_28401 ? new class_1533(type, x, y, z)
            : new class_1297(type, x, y, z);
        entities.put(entity, words[1]);
        // The integrated server asks each new type for its tracking range.
        if (trackedTypes.add(type)) {
            System.out.println("tracking range " + words[1] + ": " + type.method_18387() + " chunks");
        }
    }

    private void frame() {
        frame++;
        class_4184 camera = minecraft.field_1773.method_19418();
        class_243 cam = camera.method_19326();
        List<String> drawnEntities = new ArrayList<>();
        entityRenderDispatcher.method_3941(level, camera, null);
        entities.forEach((entity, name) -> {
            if (entityRenderDispatcher.method_3950(entity, new class_4604(), cam.field_1352, cam.field_1351, cam.field_1350)) {
                drawnEntities.add(name + "#" + entity.method_5628());
            }
        });
        List<String> drawn = new ArrayList<>();
        blockEntityRenderDispatcher.method_3549(level, camera, null);
        for (class_2586 blockEntity : blockEntities) {
            blockEntityRenderDispatcher.method_3555(blockEntity, 0f, new class_4587(), drawn::add);
        }
        System.out.println("frame " + frame + " entities: " + String.join(" ", drawnEntities));
        System.out.println("frame " + frame + " block entities: " + String.join(" ", drawn.stream().filter(d -> !d.startsWith("text@")).toList()));
        System.out.println("frame " + frame + " sign texts: " + String.join(" ", drawn.stream().filter(d -> d.startsWith("text@")).map(d -> d.substring(5)).toList()));
        // Fires once per frame, after the draw; the real client fires it after each tick, twenty a
        // second whatever the frame rate, so a frame may see none or several.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        // Fires even when hide-gui is set; the game skips its HUD render, and with it this
        // callback, while the GUI is hidden.
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 0f);
    }

    private ClothConfigScreen screen() {
        return (ClothConfigScreen) minecraft.field_1755;
    }

    private AbstractConfigListEntry<?> entry(String key) {
        return screen().getCategories().stream().flatMap(category -> category.getEntries().stream())
            .filter(entry -> key.equals(((class_5250) entry.getFieldName()).key)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no entry " + key));
    }

    private void printScreen() {
        for (ConfigCategory category : screen().getCategories()) {
            System.out.println("category " + ((class_5250) category.getCategoryKey()).key + ": " + category.getCategoryKey().getString());
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                class_5250 name = (class_5250) entry.getFieldName();
                String value = entry.getValue() == null ? "" : " = " + entry.getValue() + (entry.isEditable() ? "" : " (locked)");
                System.out.println("  " + name.key + " \"" + name.getString() + "\"" + value);
            }
        }
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
