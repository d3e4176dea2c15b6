package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Fabric Loader's loader: the config dir and the entrypoints the host's launcher read from
 * fabric.mod.json; each entrypoint is created when the game asks for it.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path configDir;
    private Map<String, List<String>> entrypoints = Map.of();

    public void setUp(Path configDir, Map<String, List<String>> entrypoints) {
        this.configDir = configDir;
        this.entrypoints = entrypoints;
    }

    @Override
    public Path getConfigDir() {
        return configDir;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            created.add(type.cast(Class.forName(name, true, type.getClassLoader()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }
}
