/*
 * Checks the vehicle weapons through key presses and client ticks. The tank's fire key launches a
 * shell along the rider's aim, with a sound, a cooldown and an explosion where it lands; it does
 * not fire while cooling down, without fuel or without a rider, and its pitch is clamped. The
 * helicopter's gun fires bullets that hurt a target in the rider's name, and its weapon mode key
 * switches to rockets that explode. Results are read from the level's recorded sounds and
 * explosions.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.board;
import static com.brirovio.tanksmod.TestWorld.enter;
import static com.brirovio.tanksmod.TestWorld.find;
import static com.brirovio.tanksmod.TestWorld.press;
import static com.brirovio.tanksmod.TestWorld.spawn;
import static com.brirovio.tanksmod.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirovio.tanksmod.client.HelicopterInputHandler;
import com.brirovio.tanksmod.client.TankInputHandler;
import com.brirovio.tanksmod.entity.HelicopterBulletEntity;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.HelicopterRocketEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.entity.TankShellEntity;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WeaponsTest {

    @Test
    void tankFireKeyShootsAShellThatExplodesWhereItHits() {
        LocalPlayer player = enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 100);
        // A positive pitch of 20 tilts the aim downward.
        player.setXRot(20.0F);
        press(TankInputHandler.FIRE_KEY);
        TankShellEntity shell = find(TankShellEntity.class).get(0);
        Vec3 look = Vec3.directionFromRotation(20.0F, 0.0F);
        // The shell starts 3 blocks along the aim from (0.5, 3.0, 0.5): the look vector at pitch
        // 20 and yaw 0 is about (0, -0.342, 0.940), so z is about 3.32 and y about 1.97.
        assertEquals(0.5D + look.z * 3.0D, shell.getZ(), 1e-6);
        assertEquals(3.0D + look.y * 3.0D, shell.getY(), 1e-6);
        assertSame(player, shell.getOwner());
        assertSame(tanks.TANK_CANNON_FIRE.get(), MC.level.sounds.get(0).sound());
        // Cooldown reads 40 right after the tick that fired.
        assertEquals(40, tank.getShootCooldown());
        // Heading downward from y near 1.97, the shell hits within five ticks and leaves a
        // radius-3 explosion within 1 of y = 0.
        tick(5);
        assertTrue(shell.isRemoved());
        assertEquals(3.0F, MC.level.explosions.get(0).radius());
        assertEquals(0.0D, MC.level.explosions.get(0).center().y, 1.0D);
    }

    @Test
    void tankDoesNotFireCoolingDownWithoutFuelOrRider() {
        LocalPlayer player = enter(false);
        TankEntity tank = board(tanks.TANK_ENTITY, 100);
        // Two presses on consecutive ticks give one shell, because the second falls inside the
        // 40-tick cooldown.
        press(TankInputHandler.FIRE_KEY);
        press(TankInputHandler.FIRE_KEY);
        assertEquals(1, find(TankShellEntity.class).size());

        enter(false);
        board(tanks.TANK_ENTITY, 0);
        // With fuel 0 the fire key produces nothing.
        press(TankInputHandler.FIRE_KEY);
        spawn(tanks.TANK_ENTITY, 8.5D, 1.0D, 0.5D).addFuel(100);
        // The second tank has fuel but no rider, and even a direct call to shoot makes no shell;
        // the empty list covers both cases.
        find(TankEntity.class).get(1).shoot(0.0F, 0.0F);
        assertEquals(List.of(), find(TankShellEntity.class));
    }

    @Test
    void tankAimIsClampedToTheBarrelsPitch() {
        LocalPlayer player = enter(false);
        board(tanks.TANK_ENTITY, 100);
        // Aiming 80 up is clamped to 45, so the motion's vertical share y over length equals sin
        // 45, about 0.7071.
        player.setXRot(-80.0F);
        press(TankInputHandler.FIRE_KEY);
        Vec3 motion = find(TankShellEntity.class).get(0).getDeltaMovement();
        assertEquals(Math.sin(Math.toRadians(45.0D)), motion.y / motion.length(), 1e-6);
    }

    @Test
    void helicopterSwitchesWeaponsAndTheirShotsHitOrExplode() {
        LocalPlayer player = enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 100);
        // The target stands 11.5 blocks ahead on z, the way the helicopter faces at yaw 0, in the
        // bullets' path.
        TankEntity target = spawn(tanks.TANK_ENTITY, 0.5D, 1.0D, 12.0D);
        // Held rather than pressed, so the gun keeps firing whenever its cooldown allows; the
        // helicopter uses the tank's fire key.
        TankInputHandler.FIRE_KEY.setDown(true);
        tick(1);
        assertEquals(1, find(HelicopterBulletEntity.class).size());
        assertSame(tanks.HELICOPTER_GUN_FIRE.get(), MC.level.sounds.get(0).sound());
        assertEquals(2, heli.getShootCooldown());
        tick(4);
        // Three sounds after five ticks fit a shot on every second tick under the 2-tick cooldown.
        assertEquals(3, MC.level.sounds.size());
        assertTrue(target.getHealth() < target.getMaxHealth());
        // Damage is credited to the rider rather than to the helicopter or the bullet.
        assertSame(player, target.getLastDamageSource().getEntity());
        TankInputHandler.FIRE_KEY.setDown(false);
        // Two ticks after release every bullet has hit or expired.
        tick(2);
        assertEquals(List.of(), find(HelicopterBulletEntity.class));

        press(HelicopterInputHandler.WEAPON_MODE_KEY);
        assertEquals(HelicopterEntity.MODE_ROCKET, heli.getWeaponMode());
        // Pitched 30 down, the rocket reaches the floor within five ticks; explosions.get(0) is
        // the rocket's because the bullets caused none.
        player.setXRot(30.0F);
        tick(2);
        press(TankInputHandler.FIRE_KEY);
        assertEquals(1, find(HelicopterRocketEntity.class).size());
        // Rockets reuse the cannon sound, the latest one recorded.
        assertSame(tanks.TANK_CANNON_FIRE.get(), MC.level.sounds.get(MC.level.sounds.size() - 1).sound());
        assertEquals(30, heli.getShootCooldown());
        tick(5);
        assertEquals(List.of(), find(HelicopterRocketEntity.class));
        assertEquals(2.0F, MC.level.explosions.get(0).radius());
        // A second press returns to the gun, so the key toggles between the two modes.
        press(HelicopterInputHandler.WEAPON_MODE_KEY);
        assertEquals(HelicopterEntity.MODE_GUN, heli.getWeaponMode());
    }
}
