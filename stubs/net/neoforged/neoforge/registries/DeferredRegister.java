// Stand-in for NeoForge's DeferredRegister: entries of one registry, made when RegisterEvent is posted
// on the mod bus it was registered to.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    protected final String namespace;
    protected final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();

    protected DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        // Ignores the registry key, unlike NeoForge, which registers entries into that registry.
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        // No duplicate-name check here, unlike NeoForge, which throws on a repeated name.
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach(DeferredHolder::bind));
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return List.copyOf(entries);
    }

    public static class Items extends DeferredRegister<Item> {

        protected Items(String namespace) {
            super(namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            DeferredItem<I> item = new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
            entries.add(item);
            return item;
        }
    }
}
