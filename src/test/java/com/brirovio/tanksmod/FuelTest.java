/*
 * Checks refuelling by holding use with a fuel canister aimed at a vehicle, the HUD readout while
 * fuelling, and the conditions that block it. It also covers filling a canister from an oil bucket
 * in an anvil, and the canister's bar and tooltip. The expected numbers give a transfer of 10
 * units per tick and a 2000 capacity for both vehicles and canisters.
 */
package com.brirovio.tanksmod;

import static com.brirovio.tanksmod.TestWorld.MC;
import static com.brirovio.tanksmod.TestWorld.canister;
import static com.brirovio.tanksmod.TestWorld.enter;
import static com.brirovio.tanksmod.TestWorld.hud;
import static com.brirovio.tanksmod.TestWorld.spawn;
import static com.brirovio.tanksmod.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.item.FuelCanisterItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

class FuelTest {

    /**
     * Puts the canister in the main hand, makes the vehicle the crosshair target, and holds use,
     * which is all the tests need to start a transfer.
     */
    private static void aimAndHoldUse(LocalPlayer player, ItemStack held, Entity vehicle) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        MC.hitResult = new EntityHitResult(vehicle, vehicle.position());
        MC.options.keyUse.setDown(true);
    }

    @Test
    void holdingUseWithACanisterAtAVehicleRefuelsIt() {
        LocalPlayer player = enter(false);
        ItemStack held = canister(500);
        TankEntity tank = spawn(tanks.TANK_ENTITY, 0.5D, 1.0D, 0.5D);
        aimAndHoldUse(player, held, tank);
        tick(20);
        // Twenty ticks move 200 units from canister to tank, 10 per tick.
        assertEquals(200, tank.getFuel());
        assertEquals(300, FuelCanisterItem.getStoredFuel(held));
        List<String> shown = hud().strings;
        assertTrue(shown.contains("FUELING TANK: 200/2000"));
        // The percentage is the vehicle's fill level: 200 of 2000 is 10%.
        assertTrue(shown.contains("10%"));

        tick(30);
        // Thirty more ticks bring the total to 500 and empty the 500-unit canister.
        assertEquals(500, tank.getFuel());
        assertEquals(0, FuelCanisterItem.getStoredFuel(held));

        aimAndHoldUse(player, canister(2000), spawn(tanks.HELICOPTER_ENTITY, 0.5D, 1.0D, 3.0D));
        tick(1);
        // One tick on any vehicle type transfers 10 units and names that type in the HUD.
        assertTrue(hud().strings.contains("FUELING HELICOPTER: 10/2000"));
        aimAndHoldUse(player, canister(2000), spawn(tanks.MOTORCYCLE_ENTITY, 0.5D, 1.0D, 1.0D));
        tick(1);
        assertTrue(hud().strings.contains("FUELING MOTORCYCLE: 10/2000"));
    }

    @Test
    void refuellingNeedsReachFuelRoomAndTheUseKey() {
        LocalPlayer player = enter(false);
        MotorcycleEntity far = spawn(tanks.MOTORCYCLE_ENTITY, 0.5D, 1.0D, 5.0D);
        aimAndHoldUse(player, canister(500), far);
        tick(1);
        // Placed at z 5, rather than at 1 like the others, the motorcycle receives nothing.
        assertEquals(0, far.getFuel());

        HelicopterEntity full = spawn(tanks.HELICOPTER_ENTITY, 0.5D, 1.0D, 1.0D);
        full.addFuel(2000);
        ItemStack held = canister(500);
        aimAndHoldUse(player, held, full);
        tick(1);
        assertEquals(500, FuelCanisterItem.getStoredFuel(held));
        // A full helicopter takes nothing, the canister keeps its 500, and no fuelling text
        // appears.
        assertEquals(List.of(), hud().strings);

        TankEntity tank = spawn(tanks.TANK_ENTITY, 0.5D, 1.0D, 1.0D);
        aimAndHoldUse(player, canister(0), tank);
        tick(1);
        aimAndHoldUse(player, canister(500), tank);
        MC.options.keyUse.setDown(false);
        tick(1);
        assertEquals(0, tank.getFuel());
        // An empty canister, and then a full one with use released, both leave the tank at zero
        // and the HUD empty.
        assertEquals(List.of(), hud().strings);
    }

    @Test
    void anvilFillsTheCanisterFromAnOilBucket() {
        AnvilMenu anvil = new AnvilMenu();
        anvil.createResult(canister(0), new ItemStack(tanks.OIL_BUCKET.get()));
        // An empty canister plus one oil bucket yields 500 units, at a cost of one level and one
        // bucket.
        assertEquals(500, FuelCanisterItem.getStoredFuel(anvil.getResult()));
        assertEquals(1L, anvil.getCost());
        assertEquals(1, anvil.repairItemCountCost);
        anvil.createResult(canister(1800), new ItemStack(tanks.OIL_BUCKET.get()));
        // 1800 plus 500 would be 2300, so the result is capped at 2000.
        assertEquals(2000, FuelCanisterItem.getStoredFuel(anvil.getResult()));

        anvil.createResult(canister(2000), new ItemStack(tanks.OIL_BUCKET.get()));
        assertTrue(anvil.getResult().isEmpty());
        anvil.createResult(canister(0), new ItemStack(tanks.TANK_SPAWN_ITEM.get()));
        // There is no result for an already full canister, or for any second item other than an
        // oil bucket.
        assertTrue(anvil.getResult().isEmpty());
    }

    @Test
    void canisterShowsItsFuelInItsBarAndTooltip() {
        FuelCanisterItem item = tanks.FUEL_CANISTER.get();
        // A full canister shows the whole 13-pixel bar in yellow.
        assertEquals(13, item.getBarWidth(canister(2000)));
        assertEquals(0xFFCC00, item.getBarColor(canister(2000)));
        // 400 of 2000 is 2.6 of 13 pixels, shown as 3, and already red.
        assertEquals(3, item.getBarWidth(canister(400)));
        assertEquals(0xFF2222, item.getBarColor(canister(400)));

        List<Component> tooltip = new ArrayList<>();
        item.appendHoverText(canister(400), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        item.appendHoverText(canister(0), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The tooltip is yellow at 400 but red at 0, so its colour threshold differs from the
        // bar's.
        assertEquals(List.of(Component.literal("Fuel: 400/2000").withStyle(ChatFormatting.YELLOW),
                Component.literal("Fuel: 0/2000").withStyle(ChatFormatting.RED)), tooltip);
    }
}
