/*
 * Spawns a helicopter on the clicked block, leaving placement, facing and item use to
 * TankSpawnItem.spawnVehicle.
 */
package com.brirovio.tanksmod.item;

import com.brirovio.tanksmod.tanks;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class HelicopterSpawnItem extends Item {

    public HelicopterSpawnItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return TankSpawnItem.spawnVehicle(context, tanks.HELICOPTER_ENTITY.get());
    }
}
