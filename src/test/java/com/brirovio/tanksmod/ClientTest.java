/*
 * Client-side checks of what a rider sees and hears: HUD text and pixel colours, engine sounds
 * that follow motion, GeckoLib bone angles and animation names, projectile quads, and ride
 * animations. Tests begin with enter, place vehicles with board or spawn, step time with tick, and
 * click keys with press. The local helpers render an entity and read back its vertices, a bone
 * rotation, or the current animation.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.RENDERERS;
import static com.brirovio.tanksmod.TestWorld.board;
import static com.brirovio.tanksmod.TestWorld.enter;
import static com.brirovio.tanksmod.TestWorld.hud;
import static com.brirovio.tanksmod.TestWorld.press;
import static com.brirovio.tanksmod.TestWorld.spawn;
import static com.brirovio.tanksmod.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirovio.tanksmod.client.HelicopterInputHandler;
import com.brirovio.tanksmod.client.HelicopterRotorSoundInstance;
import com.brirovio.tanksmod.client.MotorcycleEngineSoundInstance;
import com.brirovio.tanksmod.client.TankEngineSoundInstance;
import com.brirovio.tanksmod.client.TankInputHandler;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ClientTest {

    /**
     * Renders through the renderer registered for the entity's type. The buffer source returns one
     * consumer for every render type, so all vertices from one call end up in the returned buffer.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Entity> VertexConsumer render(T entity) {
        VertexConsumer buffer = new VertexConsumer();
        ((EntityRenderer<T>) RENDERERS.get(entity.getType())).render(entity, 0.0F, 0.0F, new PoseStack(), type -> buffer, 0xF000F0);
        return buffer;
    }

    /** Renders the vehicle; the bone's rotation about the axis (0 x, 1 y, 2 z), in degrees. */
    @SuppressWarnings("unchecked")
    private static <T extends Entity & GeoAnimatable> float bone(T vehicle, String name, int axis) {
        // Rendering first lets the model's animation processor set this frame's bone angles before
        // they are read.
        render(vehicle);
        var bone = ((GeoEntityRenderer<T>) RENDERERS.get(vehicle.getType())).getGeoModel().getAnimationProcessor().getBone(name);
        // Bone rotations are stored in radians and converted here to degrees for comparison.
        return (float) Math.toDegrees(axis == 0 ? bone.getRotX() : axis == 1 ? bone.getRotY() : bone.getRotZ());
    }

    /**
     * Returns the first stage name of the named controller's current animation, taken from the
     * manager keyed by the entity id. Every caller here passes the vehicle as both arguments.
     */
    private static String animation(GeoAnimatable vehicle, Entity entity, String controller) {
        return vehicle.getAnimatableInstanceCache().getManagerForId(entity.getId()).getAnimationControllers()
                .get(controller).getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    @Test
    void vehicleHudsShowTheirReadouts() {
        enter(false);
        board(tanks.TANK_ENTITY, 1000);
        GuiGraphics hud = hud();
        assertTrue(hud.strings.containsAll(List.of("[ TARGETING ]", "READY", "FUEL: 1000/2000")));
        assertEquals(0xFF0A0A0A, hud.image.getRGB(0, 0));
        // Yellow at 1000 fuel; the next test sees the same pixel turn red at 400.
        assertEquals(0xFFFFCC00, hud.image.getRGB(184, 173));
        press(TankInputHandler.FIRE_KEY);
        // One fire click starts the tank's reload, and the HUD reports it immediately.
        assertTrue(hud().strings.contains("RELOADING"));

        enter(false);
        board(tanks.HELICOPTER_ENTITY, 1000);
        hud = hud();
        assertTrue(hud.strings.containsAll(List.of("[ GUN ]", "GUN READY", "FUEL: 1000/2000", "ALT: 1", "SPD: 0.0")));
        assertEquals(0xFF0A120A, hud.image.getRGB(0, 0));
        // One click swaps the gun for rockets, and the readiness label follows the mode.
        press(HelicopterInputHandler.WEAPON_MODE_KEY);
        assertTrue(hud().strings.containsAll(List.of("[ ROCKET ]", "ROCKET READY")));

        enter(false);
        board(tanks.MOTORCYCLE_ENTITY, 1000);
        MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // In third person the motorcycle still shows exactly speed then fuel, whereas the tank HUD
        // vanishes in third person.
        assertEquals(List.of("SPD: 0.0", "FUEL: 1000/2000"), hud().strings);
    }

    @Test
    void tankHudIsFirstPersonOnlyRedWhenLowAndFlashesNoFuel() throws InterruptedException {
        enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 400);
        // At 400 of 2000 fuel, the same pixel is drawn red.
        assertEquals(0xFFFF2222, hud().image.getRGB(184, 173));
        MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        GuiGraphics hud = hud();
        assertEquals(List.of(), hud.strings);
        // Third person hides the tank HUD entirely: no strings and a transparent pixel (0).
        assertEquals(0, hud.image.getRGB(0, 0));

        MC.options.setCameraType(CameraType.FIRST_PERSON);
        tank.addFuel(-400);
        boolean flashed = false;
        // Polls every 50 ms for up to 1.5 s, because the NO FUEL label flashes and any single
        // frame may miss it.
        for (long end = System.currentTimeMillis() + 1500; !flashed && System.currentTimeMillis() < end; Thread.sleep(50)) {
            flashed = hud().strings.contains("NO FUEL");
        }
        assertTrue(flashed);
    }

    @Test
    void engineSoundStartsOnBoardingRisesWithMotionAndStopsOnLeaving() {
        List<SoundInstance> playing = MC.getSoundManager().playing;
        enter(false);
        board(tanks.TANK_ENTITY, 100);
        // One tick lets TankInputHandler notice the new vehicle and start its sound, which then
        // becomes the newest entry in playing.
        tick(1);
        SoundInstance sound = playing.get(playing.size() - 1);
        assertInstanceOf(TankEngineSoundInstance.class, sound);
        MC.options.keyUp.setDown(true);
        tick(10);
        // Ten ticks of forward input push the pitch above 0.85 and the volume above 0.65.
        assertTrue(sound.getPitch() > 0.85F && sound.getVolume() > 0.65F);
        MC.options.keyUp.setDown(false);
        tick(40);
        // Forty ticks without input settle the pitch back to exactly 0.8.
        assertEquals(0.8F, sound.getPitch());
        press(TankInputHandler.DISMOUNT_KEY);
        tick(1);
        // Leaving the tank removes its sound from the playing list within one tick.
        assertFalse(playing.contains(sound));

        enter(false);
        board(tanks.HELICOPTER_ENTITY, 100);
        tick(1);
        assertInstanceOf(HelicopterRotorSoundInstance.class, playing.get(playing.size() - 1));
        enter(false);
        board(tanks.MOTORCYCLE_ENTITY, 100);
        tick(1);
        assertInstanceOf(MotorcycleEngineSoundInstance.class, playing.get(playing.size() - 1));
    }

    @Test
    void modelsAnimateAndTurnTheirBones() {
        LocalPlayer player = enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 100);
        player.setYRot(90.0F);
        player.setXRot(30.0F);
        tick(1);
        // With player yaw 90, the turret bone reads -90, the negated yaw, while pitch 30 reaches
        // the barrel unchanged.
        assertEquals(-90.0F, bone(tank, "turret", 1), 1e-3);
        assertEquals(30.0F, bone(tank, "barrel", 0), 1e-3);
        assertEquals("animation.tank.idle", animation(tank, tank, "movement"));
        MC.options.keyUp.setDown(true);
        tick(3);
        render(tank);
        // Three ticks of forward input swap idle for move; rendering again lets the controller
        // pick up the new state.
        assertEquals("animation.tank.move", animation(tank, tank, "movement"));

        enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 100);
        MC.player.setYRot(90.0F);
        tick(2);
        // Rotor angles grow with tickCount while ridden: 0.8 rad per tick for the main rotor and
        // 1.2 for the tail rotor.
        assertEquals(Math.toDegrees(heli.tickCount * 0.8F), bone(heli, "main_rotor", 1), 1e-3);
        assertEquals(Math.toDegrees(heli.tickCount * 1.2F), bone(heli, "tail_rotor", 2), 1e-3);
        assertEquals(-90.0F, bone(heli, "chin_gun", 1), 1e-3);
        assertEquals("animation.helicopter.idle", animation(heli, heli, "flight"));
        heli.setPos(0.5D, 10.0D, 0.5D);
        tick(1);
        render(heli);
        // Lifted to y 10, the helicopter switches to its fly animation after one tick.
        assertEquals("animation.helicopter.fly", animation(heli, heli, "flight"));

        enter(false);
        MotorcycleEntity moto = board(tanks.MOTORCYCLE_ENTITY, 100);
        MC.options.keyUp.setDown(true);
        MC.options.keyRight.setDown(true);
        tick(3);
        assertEquals(Math.toDegrees(moto.tickCount * 0.6F), bone(moto, "front_wheel", 0), 1e-3);
        // The front wheel spins 0.6 rad per tick, and steering right turns the handlebar bone to
        // -15 degrees.
        assertEquals(-15.0F, bone(moto, "handlebar", 1), 1e-3);
        assertEquals("animation.motorcycle.move", animation(moto, moto, "movement"));
    }

    @Test
    void withoutARiderNoBoneFollowsAnAimAndRotorsIdle() {
        LocalPlayer player = enter(false);
        player.setYRot(90.0F);
        TankEntity tank = spawn(tanks.TANK_ENTITY, 0.5D, 1.0D, 0.5D);
        HelicopterEntity heli = spawn(tanks.HELICOPTER_ENTITY, 8.5D, 1.0D, 0.5D);
        tick(2);
        // Exact zeros: with nobody aboard, the player's yaw of 90 reaches neither the turret nor
        // the chin gun.
        assertEquals(0.0F, bone(tank, "turret", 1));
        assertEquals(0.0F, bone(heli, "chin_gun", 1));
        // An unridden main rotor turns at only 0.2 rad per tick, against 0.8 when ridden.
        assertEquals(Math.toDegrees(heli.tickCount * 0.2F), bone(heli, "main_rotor", 1), 1e-3);
    }

    @Test
    void projectileRenderersDraw() {
        enter(false);
        Entity bullet = tanks.HELICOPTER_BULLET.get().create(MC.level);
        bullet.setDeltaMovement(new Vec3(0.0D, 0.0D, 5.0D));
        List<org.joml.Vector3f> tracer = render(bullet).vertices;
        assertEquals(4, tracer.size());
        // For a velocity of 5 along +z, the bullet gives four vertices, the third of them at z
        // -0.8.
        assertEquals(-0.8F, tracer.get(2).z, 1e-6);
        // Shell and rocket both produce TankShellRenderer's single four-vertex square.
        assertEquals(4, render(tanks.TANK_SHELL.get().create(MC.level)).vertices.size());
        assertEquals(4, render(tanks.HELICOPTER_ROCKET.get().create(MC.level)).vertices.size());
    }

    @Test
    void boardingPlaysTheRideAnimationAndLeavingStopsIt() {
        List<String> names = List.of("tank_ride", "helicopter_ride", "motorcycle_ride");
        int i = 0;
        java.util.UUID uuid = java.util.UUID.randomUUID();
        // Loops over the three vehicle types, pairing each with its expected animation name by
        // index.
        for (var type : List.of(tanks.TANK_ENTITY, tanks.HELICOPTER_ENTITY, tanks.MOTORCYCLE_ENTITY)) {
            LocalPlayer player = enter(false);
            player.setUUID(uuid); // a new player object for the same player, as after a respawn
            board(type, 0);
            tick(1);
            AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
            // The ride animation is read from the modifier layer stored under 1000 in the player's
            // animation stack.
            ModifierLayer<?> layer = (ModifierLayer<?>) stack.getLayers().get(1000);
            assertEquals(names.get(i++), ((KeyframeAnimationPlayer) layer.getAnimation()).getData().getName());
            press(TankInputHandler.DISMOUNT_KEY);
            tick(1);
            // After dismounting and one tick, no animation is active, which matches the
            // stopAnimation call TankInputHandler makes when the ride ends.
            assertFalse(stack.isActive());
        }
    }
}
