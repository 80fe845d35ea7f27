// Stand-in for Minecraft's Language: en_us, read from assets/<mod id>/lang/en_us.json of each loaded mod.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.fml.ModList;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Loads on first call from mods' lang files only; the game sets its language when resources
     * load.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String modId : ModList.get().getModIds()) {
                ResourceLocation lang = ResourceLocation.fromNamespaceAndPath(modId, "lang/en_us.json");
                if (ResourceManager.exists(lang)) {
                    ResourceManager.readJson(lang).entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
