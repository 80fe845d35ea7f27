// Stand-in for FancyModLoader's ModList: the ids of the mods and libraries present.
package net.neoforged.fml;

import java.util.Set;
import java.util.TreeSet;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> modIds = new TreeSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public Set<String> getModIds() {
        return Set.copyOf(modIds);
    }
}
