/*
 * Shared fixture for the mod's tests: its static initialiser loads the client side of the mod
 * once, keeping what the load wrote to standard error and building the entity renderers. Its
 * helpers then set up a fresh level with a player, spawn and board vehicles, find entities,
 * advance client ticks, press keys, make fuel canisters and draw the HUD. All state lives in the
 * single Minecraft instance MC, so enter must run before spawn, board, find or tick, and each call
 * to enter replaces the level and player set by the one before.
 */
package com.brirovio.tanksmod;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.item.FuelCanisterItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;

/** Loads the mod once through the stand-in loader, as the start does, and builds small worlds around one local player. */
final class TestWorld {
    /**
     * Every helper reads and writes this one instance's level, player and options, so tests share
     * it and depend on enter to reset it.
     */
    static final Minecraft MC = Minecraft.getInstance();
    static final String LOAD_LOG;
    static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS;

    static {
        // Standard error is swapped for an in-memory buffer during loading so the mod's startup
        // messages can be checked afterwards; autoflush makes each println reach the buffer at
        // once.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // A failing load is rethrown as ExceptionInInitializerError, so the first test
            // touching TestWorld fails with the loader's exception as cause and later ones get
            // NoClassDefFoundError.
            ModLoader.loadClient();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            // Restored in finally so a failed load does not leave System.err pointing at the
            // buffer.
            System.setErr(err);
        }
        LOAD_LOG = log.toString();
        // Built only after the load has run, so renderer registrations made during loading are
        // included; LoadingTest expects six.
        RENDERERS = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    }

    /** A flat stone floor at y = 0 with the local player in it; keys up, first person. */
    static LocalPlayer enter(boolean clientSide) {
        // The floor covers x and z from -16 to 16 inclusive, a 33 by 33 square, so everything the
        // tests spawn near the origin stands on stone.
        Level level = new Level(clientSide);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE, 3);
        }
        LocalPlayer player = new LocalPlayer(level);
        // The player stands on top of the floor at y = 1, 2.5 blocks short on z of where board
        // puts vehicles at z = 0.5.
        player.setPos(0.5D, 1.0D, -2.0D);
        level.addFreshEntity(player);
        // Replacing level and player detaches whatever the previous test left, and clearing
        // hitResult keeps an old aim target from carrying over.
        MC.level = level;
        MC.player = player;
        MC.hitResult = null;
        MC.options.setCameraType(CameraType.FIRST_PERSON);
        // Releases every key and drains its queued presses, since KeyMapping counts presses and a
        // leftover one would be acted on in the next tick.
        for (KeyMapping key : MC.options.keyMappings) {
            key.setDown(false);
            while (key.consumeClick()) ;
        }
        return player;
    }

    /**
     * Creates the entity in MC.level, so enter must have run first; its position is set before it
     * joins the level.
     */
    static <T extends Entity> T spawn(Supplier<? extends EntityType<? extends T>> type, double x, double y, double z) {
        T entity = type.get().create(MC.level);
        entity.setPos(x, y, z);
        MC.level.addFreshEntity(entity);
        return entity;
    }

    /** Spawns the vehicle at (0.5, 1, 0.5) with this much fuel, and the player right-clicks it. */
    static <T extends Mob> T board(Supplier<? extends EntityType<? extends T>> type, int fuel) {
        T vehicle = spawn(type, 0.5D, 1.0D, 0.5D);
        // Fuel goes in through whichever of the three vehicle classes matches; a mob of any other
        // type gets none.
        if (vehicle instanceof TankEntity tank) tank.addFuel(fuel);
        if (vehicle instanceof HelicopterEntity heli) heli.addFuel(fuel);
        if (vehicle instanceof MotorcycleEntity moto) moto.addFuel(fuel);
        // The click is made by MC.player with the main hand, so whatever that player holds there
        // takes part, as the canister cases in VehicleTest rely on.
        vehicle.interact(MC.player, InteractionHand.MAIN_HAND);
        return vehicle;
    }

    static <T> List<T> find(Class<T> kind) {
        // Searches a box 2000 blocks wide around the origin, enough for everything these tests
        // spawn; the null first argument excludes no entity.
        return MC.level.getEntities(null, new AABB(-1e3, -1e3, -1e3, 1e3, 1e3, 1e3)).stream()
                .filter(kind::isInstance).map(kind::cast).toList();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) MC.tick();
    }

    static void press(KeyMapping key) {
        // Going down counts one press, so the key is both held and clicked for exactly one tick;
        // releasing it keeps an unconsumed click until enter drains it.
        key.setDown(true);
        tick(1);
        key.setDown(false);
    }

    static ItemStack canister(int fuel) {
        ItemStack stack = new ItemStack(tanks.FUEL_CANISTER.get());
        // VehicleTest uses 100 and 0 here to tell a filled canister from an empty one.
        FuelCanisterItem.setStoredFuel(stack, fuel);
        return stack;
    }

    static GuiGraphics hud() {
        // Sized to the GUI-scaled window, 427 by 240 for the 854 by 480 window at scale 2.
        GuiGraphics graphics = new GuiGraphics(MC.getWindow().getGuiScaledWidth(), MC.getWindow().getGuiScaledHeight());
        // Draws every registered layer once, in order, and returns the graphics so callers can
        // inspect it.
        MC.guiLayers.render(graphics, DeltaTracker.ONE);
        return graphics;
    }
}
