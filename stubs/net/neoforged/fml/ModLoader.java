// Stand-in for FancyModLoader loading a client: finds the mod beside META-INF/neoforge.mods.toml on the class path,
// constructs its @Mod classes, registers its @EventBusSubscriber listeners (each on the bus of its event), then posts
// the loading events on the mod bus in the game's order.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** The stand-in libraries, present when their class is on the class path. */
    private static final Map<String, String> LIBRARIES = Map.of(
            "geckolib", "software.bernie.geckolib.model.GeoModel",
            "pehkui", "virtuoel.pehkui.api.ScaleTypes",
            "playeranimator", "dev.kosmx.playerAnim.api.layered.IAnimation");

    /**
     * Everything happens in this one call on the calling thread, each event posted once in the
     * order below, where the real loader runs its work in separate stages.
     */
    public static IEventBus loadClient() throws IOException, URISyntaxException, ReflectiveOperationException {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Path modsToml = Path.of(classLoader.getResource(MODS_TOML).toURI());
        ModList.get().modIds.addAll(List.of("minecraft", "neoforge"));
        ModList.get().modIds.addAll(modIds(Files.readAllLines(modsToml)));
        LIBRARIES.forEach((id, className) -> {
            if (classLoader.getResource(className.replace('.', '/') + ".class") != null) ModList.get().modIds.add(id);
        });

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> classes = scan(modsToml.getParent().getParent(), classLoader);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Unlike the real loader, the @Mod id is not checked against the ids read from
            // mods.toml.
            if (mod != null && onClient(mod.dist())) construct(type, modBus);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && onClient(subscriber.value())) subscribe(type, modBus);
        }

        Minecraft minecraft = Minecraft.getInstance();
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiLayersEvent(minecraft.guiLayers));
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new FMLClientSetupEvent());
        return modBus;
    }

    /** The modId of each [[mods]] table. */
    private static List<String> modIds(List<String> lines) {
        // A line pattern stands in for a TOML parser, so only a quoted modId on one line within a
        // [[mods]] table counts.
        Pattern modId = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
        String table = "";
        List<String> ids = new ArrayList<>();
        for (String line : lines) {
            if (line.trim().startsWith("[")) table = line.trim();
            Matcher matcher = modId.matcher(line);
            if (table.equals("[[mods]]") && matcher.find()) ids.add(matcher.group(1));
        }
        return ids;
    }

    private static List<Class<?>> scan(Path root, ClassLoader classLoader) throws IOException, ClassNotFoundException {
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.').replace('\\', '.'))
                    .sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) classes.add(Class.forName(name, false, classLoader));
        return classes;
    }

    private static boolean onClient(Dist[] dists) {
        return Arrays.asList(dists).contains(Dist.CLIENT);
    }

    /**
     * Only a constructor taking the bus, or none, is tried; the real loader also accepts the mod
     * container and the side.
     */
    private static void construct(Class<?> type, IEventBus modBus) throws ReflectiveOperationException {
        try {
            type.getDeclaredConstructor(IEventBus.class).newInstance(modBus);
        } catch (NoSuchMethodException e) {
            type.getDeclaredConstructor().newInstance();
        }
    }

    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
            listen(IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS, eventType, method);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, Class<T> eventType, Method method) {
        SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
        method.setAccessible(true);
        bus.addListener(subscription.priority(), subscription.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
            }
        });
    }
}
