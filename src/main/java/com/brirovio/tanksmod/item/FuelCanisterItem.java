/*
 * Describes a canister item that stores up to 2000 fuel as a "Fuel" integer in the stack's custom
 * data. That amount is shown as a durability-style bar and in the tooltip.
 */
package com.brirovio.tanksmod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public class FuelCanisterItem extends Item {

    public static final int MAX_FUEL = 2000;

    public FuelCanisterItem(Properties properties) {
        super(properties);
    }

    public static int getStoredFuel(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A stack without the key reads as 0.
        return data.copyTag().getInt("Fuel");
    }

    public static void setStoredFuel(ItemStack stack, int fuel) {
        // Other custom-data keys are kept, because the existing tag is copied, updated and written
        // back as a new component; values outside 0 to 2000 are clamped.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt("Fuel", Mth.clamp(fuel, 0, MAX_FUEL));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    public int getBarWidth(ItemStack stack) {
        int fuel = getStoredFuel(stack);
        // Maps fuel onto the 13-pixel bar, so 1000 fuel gives 6.5, which rounds to 7.
        return Math.round((float) fuel / MAX_FUEL * 13.0F);
    }

    public int getBarColor(ItemStack stack) {
        float pct = (float) getStoredFuel(stack) / MAX_FUEL;
        // Shows yellow only above a quarter full, so exactly 500 fuel already shows red.
        return pct > 0.25F ? 0xFFCC00 : 0xFF2222;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int fuel = getStoredFuel(stack);
        ChatFormatting color = fuel > 0 ? ChatFormatting.YELLOW : ChatFormatting.RED;
        tooltip.add(Component.literal("Fuel: " + fuel + "/" + MAX_FUEL).withStyle(color));
    }
}
