// Stand-in for Minecraft's resource manager: reads assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {

    /**
     * Static class-path lookup under assets/ here; the game's resource manager is an instance over
     * loaded packs and has no readJson.
     */
    private static String file(ResourceLocation location) {
        return "assets/" + location.getNamespace() + "/" + location.getPath();
    }

    public static boolean exists(ResourceLocation location) {
        return ResourceManager.class.getClassLoader().getResource(file(location)) != null;
    }

    public static JsonObject readJson(ResourceLocation location) {
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(file(location));
        if (in == null) throw new UncheckedIOException(new IOException("Missing resource " + file(location)));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
