package stubs.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The stand-in host's start, doing Fabric Loader's part: reads fabric.mod.json from the class path,
 * applies the mod's mixin configs with the real Mixin library, loads the game, the stand-in libraries and
 * the mod through a class loader of its own that passes each class through the Mixin transformer, and
 * has the game (net.minecraft.client.main.Main) play the scene file.
 * Usage: Launcher SCENE [CONFIG_DIR], CONFIG_DIR defaulting to run/config.
 */
public final class Launcher {
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "net.fabricmc.", "me.shedaniel.", "com.terraformersmc.", "mod.squint."};
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Path configDir = Path.of(args.length > 1 ? args[1] : "run/config");
        JsonObject mod;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (transformer == null) {
            bootstrapMixin(mod);
        }
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
            List<String> classes = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(name -> classes.add(name.getAsString()));
            entrypoints.put(entry.getKey(), classes);
        }
        ClassLoader game = new GameClassLoader(Launcher.class.getClassLoader());
        HostMixinService.gameLoader = game;
        try {
            Class.forName("net.minecraft.client.main.Main", true, game)
                .getMethod("play", Path.class, Map.class, List.class)
                .invoke(null, configDir, entrypoints, Files.readAllLines(Path.of(args[0])));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static void bootstrapMixin(JsonObject mod) throws ReflectiveOperationException {
        MixinBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixin selects and applies its configs only once the environment has passed these phases.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = HostMixinService.transformerFactory.createTransformer();
    }

    static byte[] classBytes(String name) throws ClassNotFoundException, IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        }
    }

    /** Child-first for the game, the stand-in libraries and the mod, so that Mixin transforms them. */
    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super("game", parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (Arrays.stream(GAME_PACKAGES).noneMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes;
                    try {
                        bytes = transformer.transformClassBytes(name, name, classBytes(name));
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}
