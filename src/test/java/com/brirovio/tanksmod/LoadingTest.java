/*
 * Checks that loading the mod's client side registers everything the mod declares: the init
 * messages, item, entity and sound counts, a translated name for every item, entity and key, the
 * creative tab's contents and order, default attributes for the three rideable mobs, the
 * server-bound payloads, the entity renderers, the GUI layer order and the mod's key bindings. It
 * sets nothing up itself and reads only the static state that TestWorld fills in once when that
 * class initialises.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.LOAD_LOG;
import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.RENDERERS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirovio.tanksmod.entity.client.HelicopterBulletRenderer;
import com.brirovio.tanksmod.entity.client.TankRenderer;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void loadingRegistersWhatTheModDeclares() {
        // LOAD_LOG is whatever went to standard error while the loader ran, so these two lines
        // show that the common and the client init messages were both written during the load.
        assertTrue(LOAD_LOG.contains("Tanks mod initialized"));
        assertTrue(LOAD_LOG.contains("Tanks client setup"));
        assertEquals(5, tanks.ITEMS.getEntries().size());
        assertEquals(6, tanks.ENTITY_TYPES.getEntries().size());
        assertEquals(7, tanks.SOUND_EVENTS.getEntries().size());
        for (DeferredHolder<?, ?> holder : tanks.ITEMS.getEntries()) {
            // Component.translatable falls back to the key itself when no translation exists, so a
            // name still starting with item. means the language file has no entry for this item.
            assertTrue(!Component.translatable("item.tanks." + holder.getId().getPath()).getString().startsWith("item."));
        }
        for (DeferredHolder<?, ?> holder : tanks.ENTITY_TYPES.getEntries()) {
            assertTrue(!Component.translatable("entity.tanks." + holder.getId().getPath()).getString().startsWith("entity."));
        }

        assertEquals("Tanks", tanks.TANKS_TAB.get().getDisplayName().getString());
        // Comparing whole lists also fixes the order the tab shows the items in, not just which
        // items are there.
        assertEquals(List.of(tanks.TANK_SPAWN_ITEM.get(), tanks.HELICOPTER_SPAWN_ITEM.get(), tanks.MOTORCYCLE_SPAWN_ITEM.get(),
                tanks.FUEL_CANISTER.get(), tanks.OIL_BUCKET.get()),
                tanks.TANKS_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());

        // Only the tank, helicopter and motorcycle are checked for an attribute supplier; the
        // other registered entity types are not checked here.
        assertTrue(DefaultAttributes.hasSupplier(tanks.TANK_ENTITY.get()));
        assertTrue(DefaultAttributes.hasSupplier(tanks.HELICOPTER_ENTITY.get()));
        assertTrue(DefaultAttributes.hasSupplier(tanks.MOTORCYCLE_ENTITY.get()));
        assertEquals(5, PayloadRegistrar.toServer().size());
        assertEquals(6, RENDERERS.size());
        assertTrue(RENDERERS.get(tanks.TANK_ENTITY.get()) instanceof TankRenderer);
        assertTrue(RENDERERS.get(tanks.HELICOPTER_BULLET.get()) instanceof HelicopterBulletRenderer);

        // The crosshair comes first because Minecraft registers it before the mod does; the mod's
        // six layers must follow in exactly this order, since layers drawn later appear on top.
        assertEquals(List.of("minecraft:crosshair", "tanks:tank_viewport", "tanks:tank_overlay", "tanks:helicopter_viewport",
                "tanks:helicopter_overlay", "tanks:vehicle_fuel_overlay", "tanks:motorcycle_overlay"),
                MC.guiLayers.getNames().stream().map(ResourceLocation::toString).toList());
        // Keys are picked by category, so vanilla mappings in the options are left out; each of
        // the three must also have a translated name.
        List<KeyMapping> keys = MC.options.keyMappings.stream().filter(key -> key.getCategory().equals("key.categories.tanks")).toList();
        assertEquals(3, keys.size());
        keys.forEach(key -> assertTrue(!Component.translatable(key.getName()).getString().startsWith("key.")));
    }
}
