/*
 * Client-only setup that attaches a renderer to each of the six entity types and stacks six HUD
 * layers above the vanilla crosshair. Each layer is registered above the previous one, forming one
 * fixed chain from the tank viewport up to the motorcycle overlay, so later layers draw over
 * earlier ones. The class is both the client-side @Mod entry and the event subscriber whose static
 * methods receive these events.
 */
package com.brirovio.tanksmod;

import com.brirovio.tanksmod.client.HelicopterOverlay;
import com.brirovio.tanksmod.client.HelicopterViewportOverlay;
import com.brirovio.tanksmod.client.MotorcycleOverlay;
import com.brirovio.tanksmod.client.TankOverlay;
import com.brirovio.tanksmod.client.TankViewportOverlay;
import com.brirovio.tanksmod.client.VehicleFuelOverlay;
import com.brirovio.tanksmod.entity.client.HelicopterBulletRenderer;
import com.brirovio.tanksmod.entity.client.HelicopterRenderer;
import com.brirovio.tanksmod.entity.client.HelicopterRocketRenderer;
import com.brirovio.tanksmod.entity.client.MotorcycleRenderer;
import com.brirovio.tanksmod.entity.client.TankRenderer;
import com.brirovio.tanksmod.entity.client.TankShellRenderer;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * With dist CLIENT, this mod entry and its subscriber load only on the physical client, so the
 * renderer and overlay classes are never touched on a dedicated server.
 */
@Mod(value = tanks.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = tanks.MODID, value = Dist.CLIENT)
public class tanksClient {

    /**
     * Client setup only logs; all real client wiring happens in the two registration hooks below.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        tanks.LOGGER.info("Tanks client setup");
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every entity type registered in tanks, projectiles included, gets a renderer here.
        event.registerEntityRenderer(tanks.TANK_ENTITY.get(), TankRenderer::new);
        event.registerEntityRenderer(tanks.TANK_SHELL.get(), TankShellRenderer::new);
        event.registerEntityRenderer(tanks.HELICOPTER_ENTITY.get(), HelicopterRenderer::new);
        event.registerEntityRenderer(tanks.HELICOPTER_BULLET.get(), HelicopterBulletRenderer::new);
        event.registerEntityRenderer(tanks.HELICOPTER_ROCKET.get(), HelicopterRocketRenderer::new);
        event.registerEntityRenderer(tanks.MOTORCYCLE_ENTITY.get(), MotorcycleRenderer::new);
    }

    @SubscribeEvent
    static void registerOverlays(RegisterGuiLayersEvent event) {
        // The tank viewport is the base of the overlay chain and sits directly above the vanilla
        // crosshair.
        event.registerAbove(VanillaGuiLayers.CROSSHAIR,
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "tank_viewport"),
                TankViewportOverlay::render);
        // Each later layer is anchored to the id registered just before it, so the ids must match
        // exactly, and inserting or reordering a layer means updating the anchor of the layer that
        // follows.
        event.registerAbove(ResourceLocation.fromNamespaceAndPath(tanks.MODID, "tank_viewport"),
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "tank_overlay"),
                TankOverlay::render);
        event.registerAbove(ResourceLocation.fromNamespaceAndPath(tanks.MODID, "tank_overlay"),
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "helicopter_viewport"),
                HelicopterViewportOverlay::render);
        event.registerAbove(ResourceLocation.fromNamespaceAndPath(tanks.MODID, "helicopter_viewport"),
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "helicopter_overlay"),
                HelicopterOverlay::render);
        event.registerAbove(ResourceLocation.fromNamespaceAndPath(tanks.MODID, "helicopter_overlay"),
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "vehicle_fuel_overlay"),
                VehicleFuelOverlay::render);
        // The motorcycle overlay ends the chain and is drawn above every other layer registered
        // here.
        event.registerAbove(ResourceLocation.fromNamespaceAndPath(tanks.MODID, "vehicle_fuel_overlay"),
                ResourceLocation.fromNamespaceAndPath(tanks.MODID, "motorcycle_overlay"),
                MotorcycleOverlay::render);
    }
}
