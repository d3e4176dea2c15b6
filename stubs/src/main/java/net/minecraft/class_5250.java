package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's MutableComponent (class_5250). A translatable one resolves its key through
 * each mod's assets/MODID/lang/en_us.json on the classpath, as the game's language manager does, and
 * falls back to the key.
 */
public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    /** The translation key, null for literal text. */
    public final String key;
    private final String text;

    class_5250(String key, String text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public String getString() {
        return key == null ? text : language().getOrDefault(key, key);
    }

    /**
     * Loads once, only en_us files reached through a mod's fabric.mod.json, a later mod winning a
     * shared key; the game follows the chosen language and also reads vanilla's lang files.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = class_5250.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id = read(mod).getAsJsonObject().get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang != null) {
                        read(lang).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }

    private static com.google.gson.JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
