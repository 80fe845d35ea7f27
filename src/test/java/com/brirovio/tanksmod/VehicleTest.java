/*
 * Drives the three vehicles through client ticks to check how they are placed, boarded and left.
 * Spawn items put a vehicle centred on the clicked block turned to face the player, a right-click
 * seats the rider at reduced scale, seat counts and a filled fuel canister limit boarding, and the
 * dismount key or sneaking lets riders off. Every test starts from enter; the loops call it again
 * on each pass, so each pass sees only its own vehicle and player.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.board;
import static com.brirovio.tanksmod.TestWorld.canister;
import static com.brirovio.tanksmod.TestWorld.enter;
import static com.brirovio.tanksmod.TestWorld.find;
import static com.brirovio.tanksmod.TestWorld.press;
import static com.brirovio.tanksmod.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirovio.tanksmod.client.TankInputHandler;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import virtuoel.pehkui.api.ScaleTypes;

class VehicleTest {

    @Test
    void spawnItemPlacesItsVehicleOnTheBlockFacingThePlayer() {
        LocalPlayer player = enter(false);
        // With yaw 30 the vehicle is expected at -150, the reverse of the player's facing.
        player.setYRot(30.0F);
        List<ItemStack> stacks = List.of(new ItemStack(tanks.TANK_SPAWN_ITEM.get(), 2),
                new ItemStack(tanks.HELICOPTER_SPAWN_ITEM.get(), 2), new ItemStack(tanks.MOTORCYCLE_SPAWN_ITEM.get(), 2));
        List<Class<? extends Mob>> kinds = List.of(TankEntity.class, HelicopterEntity.class, MotorcycleEntity.class);
        for (int i = 0; i < 3; i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, stacks.get(i));
            // Vehicles go 5 blocks apart on x, at 0, 5 and 10, so each lands on its own floor
            // block.
            BlockPos pos = new BlockPos(i * 5, 0, 3);
            // The hit point is left at zero, so the expected positions show that placement uses
            // the clicked block rather than the hit location.
            stacks.get(i).getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, pos)));
            Mob vehicle = find(kinds.get(i)).get(0);
            // Centre of the block's top face: for i = 1 the click on (5, 0, 3) gives (5.5, 1.0,
            // 3.5).
            assertEquals(i * 5 + 0.5D, vehicle.getX());
            assertEquals(1.0D, vehicle.getY());
            assertEquals(3.5D, vehicle.getZ());
            assertEquals(-150.0F, vehicle.getYRot());
            // Survival use spends one of the two items.
            assertEquals(1, stacks.get(i).getCount());
        }
        // With instabuild set a second tank is still placed, at block (-5, 0, 3), but the stack
        // keeps its single item.
        player.getAbilities().instabuild = true;
        stacks.get(0).getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, BlockPos.containing(-5, 0, 3))));
        assertEquals(2, find(TankEntity.class).size());
        assertEquals(1, stacks.get(0).getCount());
    }

    @Test
    void rightClickSeatsTheRiderScaledDownOnTheVehicle() {
        LocalPlayer player = enter(false);
        // Fuel 0 shows that getting in needs no fuel.
        TankEntity tank = board(tanks.TANK_ENTITY, 0);
        assertSame(tank, player.getVehicle());
        // Seated riders are shrunk to 0.8 through Pehkui's base scale; the dismount tests check
        // that it goes back to 1.0.
        assertEquals(0.8F, ScaleTypes.BASE.getScaleData(player).getScale());
        // The seat position is applied on a tick rather than at boarding, after which the rider
        // sits 0.5 above the tank.
        tick(1);
        assertEquals(tank.getY() + 0.5D, player.getY(), 1e-9);
    }

    @Test
    void seatsAreLimitedAndAFuelledCanisterDoesNotBoard() {
        // Each pass seats MC.player first and then tries two more players; the helicopter takes
        // two riders, the tank and motorcycle one.
        for (var type : List.of(tanks.TANK_ENTITY, tanks.MOTORCYCLE_ENTITY, tanks.HELICOPTER_ENTITY)) {
            enter(false);
            Mob vehicle = board(type, 0);
            vehicle.interact(new LocalPlayer(MC.level), InteractionHand.MAIN_HAND);
            vehicle.interact(new LocalPlayer(MC.level), InteractionHand.MAIN_HAND);
            assertEquals(vehicle instanceof HelicopterEntity ? 2 : 1, vehicle.getPassengers().size());
        }
        // After the loop MC.level holds the helicopter from the last pass, so one tick places its
        // second rider at an x other than the pilot's.
        tick(1);
        assertNotEquals(MC.player.getX(), find(HelicopterEntity.class).get(0).getPassengers().get(1).getX());

        LocalPlayer player = enter(false);
        // Holding a canister with 100 fuel, the right-click does not seat the player on an empty
        // tank, yet a motorcycle holding 2000 fuel still seats them.
        player.setItemInHand(InteractionHand.MAIN_HAND, canister(100));
        assertFalse(board(tanks.TANK_ENTITY, 0).hasPassenger(player));
        assertTrue(board(tanks.MOTORCYCLE_ENTITY, 2000).hasPassenger(player));
        // A new player, since the previous one is now riding the motorcycle; an empty canister
        // does not stop boarding.
        player = enter(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, canister(0));
        assertTrue(board(tanks.HELICOPTER_ENTITY, 0).hasPassenger(player));
    }

    @Test
    void dismountKeyLetsTheRiderOffAnyVehicle() {
        for (var type : List.of(tanks.TANK_ENTITY, tanks.HELICOPTER_ENTITY, tanks.MOTORCYCLE_ENTITY)) {
            LocalPlayer player = enter(false);
            // Lifted to y = 40 so the rider leaves in mid-air: the key works at any height, unlike
            // sneaking off a helicopter.
            board(type, 0).setPos(0.5D, 40.0D, 0.5D);
            press(TankInputHandler.DISMOUNT_KEY);
            assertFalse(player.isPassenger());
            assertEquals(1.0F, ScaleTypes.BASE.getScaleData(player).getScale());
        }
    }

    @Test
    void sneakingOffIsRefusedButNearTheGroundOffAHelicopter() {
        for (var type : List.of(tanks.TANK_ENTITY, tanks.MOTORCYCLE_ENTITY)) {
            LocalPlayer player = enter(false);
            board(type, 0);
            // Shift held for two ticks still leaves the rider on the tank or motorcycle.
            MC.options.keyShift.setDown(true);
            tick(2);
            assertTrue(player.isPassenger());
        }
        LocalPlayer player = enter(false);
        HelicopterEntity heli = board(tanks.HELICOPTER_ENTITY, 0);
        // Refused at y = 5.5 but allowed at 4.0 with the floor top at 1, so the height limit lies
        // between these two positions.
        heli.setPos(0.5D, 5.5D, 0.5D);
        MC.options.keyShift.setDown(true);
        tick(1);
        assertTrue(player.isPassenger());
        // Shift is still held from above, so this one tick is enough to get off.
        heli.setPos(0.5D, 4.0D, 0.5D);
        tick(1);
        assertFalse(player.isPassenger());
        assertEquals(1.0F, ScaleTypes.BASE.getScaleData(player).getScale());
    }
}
