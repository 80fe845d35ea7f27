/*
 * Drives each vehicle with the vanilla movement keys and checks position, yaw and fuel after fixed
 * tick counts, so the expected numbers pin down per-tick speeds and turn rates. It also covers
 * behaviour with empty fuel, the helicopter's altitude cap, and fuel and weapon mode surviving a
 * save-and-load round trip through NBT.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.board;
import static com.brirovio.tanksmod.TestWorld.enter;
import static com.brirovio.tanksmod.TestWorld.press;
import static com.brirovio.tanksmod.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirovio.tanksmod.client.TankInputHandler;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

class DrivingTest {

    @Test
    void tankDrivesTurnsAimsAndBurnsFuel() {
        LocalPlayer player = enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 100);
        MC.options.keyUp.setDown(true);
        tick(1);
        // One tick forward moves the tank from z 0.5 to 0.65, which is 0.15 blocks per tick.
        assertEquals(0.65D, tank.getZ(), 1e-6);
        MC.options.keyUp.setDown(false);
        MC.options.keyLeft.setDown(true);
        tick(4);
        // Four ticks of left turn reach -10, which is 2.5 degrees per tick.
        assertEquals(-10.0F, tank.getYRot(), 1e-4);
        MC.options.keyLeft.setDown(false);
        player.setYRot(30.0F);
        player.setXRot(20.0F);
        tick(1);
        // Turret yaw 40 equals the player's 30 minus the hull's -10, so it is stored relative to
        // the hull; barrel pitch copies the player's 20.
        assertEquals(40.0F, tank.getTurretYaw(), 1e-4);
        assertEquals(20.0F, tank.getBarrelPitch());
        int fuel = tank.getFuel();
        tick(8);
        // Eight ticks burn two fuel units.
        assertEquals(fuel - 2, tank.getFuel());
    }

    @Test
    void motorcycleRidesTurnsSteersAndSmokes() {
        enter(false);
        MotorcycleEntity moto = board(tanks.MOTORCYCLE_ENTITY, 100);
        MC.options.keyUp.setDown(true);
        tick(1);
        // The motorcycle covers 0.5 blocks in one tick, from z 0.5 to 1.0.
        assertEquals(1.0D, moto.getZ(), 1e-6);
        MC.options.keyRight.setDown(true);
        tick(2);
        // Two ticks of right turn give yaw 14, which is 7 degrees per tick, with steering held at
        // -1.
        assertEquals(14.0F, moto.getYRot(), 1e-4);
        assertEquals(-1.0F, moto.getSteering());
        int fuel = moto.getFuel();
        tick(12);
        // Twelve ticks burn two units.
        assertEquals(fuel - 2, moto.getFuel());
        press(TankInputHandler.DISMOUNT_KEY);
        tick(1);
        // After dismounting, one tick eases steering from -1 to -0.9.
        assertEquals(-0.9F, moto.getSteering(), 1e-6);

        LocalPlayer player = enter(true);
        moto = TestWorld.spawn(tanks.MOTORCYCLE_ENTITY, 0.5D, 1.0D, 0.5D);
        moto.addFuel(100);
        player.startRiding(moto);
        tick(1);
        // This half mounts with startRiding instead of board and expects smoke particles after one
        // tick.
        assertTrue(MC.level.particles.stream().anyMatch(particle -> particle.type() == ParticleTypes.SMOKE));
    }

    @Test
    void helicopterClimbsDescendsTurnsFliesAndBurnsFuel() {
        enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 100);
        MC.options.keyJump.setDown(true);
        tick(1);
        // One tick of climb raises the helicopter 0.12 from y 1.0.
        assertEquals(1.12D, heli.getY(), 1e-6);
        MC.options.keyJump.setDown(false);
        heli.setPos(0.5D, 40.0D, 0.5D);
        tick(1);
        // With no input at y 40, it sinks 0.02 per tick.
        assertEquals(39.98D, heli.getY(), 1e-6);
        MC.options.keyShift.setDown(true);
        tick(1);
        // Sneaking adds 0.1 of descent on top of that drift, taking it from 39.98 to 39.88.
        assertEquals(39.88D, heli.getY(), 1e-6);
        MC.options.keyShift.setDown(false);
        MC.options.keyUp.setDown(true);
        MC.options.keyLeft.setDown(true);
        tick(1);
        assertEquals(-3.0F, heli.getYRot(), 1e-4);
        assertEquals(0.30D, Math.hypot(heli.getX() - 0.5D, heli.getZ() - 0.5D), 1e-6);
        // Forward plus left for one tick gives yaw -3 and 0.30 blocks of horizontal travel, with a
        // positive x component.
        assertTrue(heli.getX() > 0.5D);
        int fuel = heli.getFuel();
        tick(6);
        // Six ticks burn two units, faster than the tank's two per eight ticks.
        assertEquals(fuel - 2, heli.getFuel());
    }

    @Test
    void withoutFuelNothingDrivesAndTheHelicopterFallsUnhurt() {
        enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 0);
        MC.options.keyUp.setDown(true);
        tick(3);
        assertEquals(0.5D, tank.getZ());
        enter(false);
        MotorcycleEntity moto = board(tanks.MOTORCYCLE_ENTITY, 0);
        MC.options.keyUp.setDown(true);
        tick(3);
        // The empty tank and motorcycle both stay at z 0.5 despite three ticks of forward input.
        assertEquals(0.5D, moto.getZ());

        enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 0);
        heli.setPos(0.5D, 8.0D, 0.5D);
        MC.options.keyJump.setDown(true);
        tick(100);
        assertEquals(1.0D, heli.getY());
        // Without fuel, the climb key does nothing. Dropped from y 8, the helicopter rests at 1.0
        // after 100 ticks with full health.
        assertEquals(heli.getMaxHealth(), heli.getHealth());
    }

    @Test
    void helicopterAltitudeIsCappedAt320() {
        enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 100);
        heli.setPos(0.5D, 319.95D, 0.5D);
        MC.options.keyJump.setDown(true);
        tick(3);
        // Starting from 319.95, three ticks of climb stop exactly at 320.
        assertEquals(320.0D, heli.getY());
    }

    @Test
    void fuelAndWeaponModeSurviveSaveAndLoad() {
        enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 123);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 456);
        // Each vehicle gets a distinct fuel amount and the helicopter is set to rockets, so a copy
        // that mixed up values would fail.
        heli.setWeaponMode(HelicopterEntity.MODE_ROCKET);
        MotorcycleEntity moto = board(tanks.MOTORCYCLE_ENTITY, 789);
        TankEntity tankCopy = reload(tank);
        HelicopterEntity heliCopy = reload(heli);
        assertEquals(123, tankCopy.getFuel());
        assertEquals(456, heliCopy.getFuel());
        assertEquals(HelicopterEntity.MODE_ROCKET, heliCopy.getWeaponMode());
        assertEquals(789, reload(moto).getFuel());
    }

    /**
     * Round trip through NBT: a fresh entity of the same type loads what the original saves, with
     * the entity type id left out.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Mob> T reload(T vehicle) {
        T copy = (T) vehicle.getType().create(MC.level);
        copy.load(vehicle.saveWithoutId(new CompoundTag()));
        return copy;
    }
}
