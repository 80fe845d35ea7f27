/*
 * Spawns a tank when used on a block. Its static spawnVehicle holds the shared logic, which the
 * helicopter and motorcycle items also call with their own entity types. Creating the entity and
 * shrinking the stack happen only on the server.
 */
package com.brirovio.tanksmod.item;

import com.brirovio.tanksmod.tanks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class TankSpawnItem extends Item {

    public TankSpawnItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return spawnVehicle(context, tanks.TANK_ENTITY.get());
    }

    /**
     * Places the vehicle on top of the clicked block, facing the player,
     * and uses up one item unless the player is in creative mode.
     */
    static InteractionResult spawnVehicle(UseOnContext context, EntityType<?> type) {
        Level level = context.getLevel();
        // The client returns success without spawning anything, while the server run of the same
        // call creates the entity.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        Entity vehicle = type.create(level);
        // A type that cannot be created yields FAIL and leaves the stack untouched.
        if (vehicle == null) return InteractionResult.FAIL;

        BlockPos pos = context.getClickedPos();
        // Centres the vehicle on the block and stands it on the top face; clicking (10, 64, -3)
        // spawns at (10.5, 65.0, -2.5).
        vehicle.setPos(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D);
        Player player = context.getPlayer();
        if (player != null) {
            // Adding 180 turns the vehicle to face the player; a player yaw of 170 gives 350,
            // which wraps to -10.
            vehicle.setYRot(Mth.wrapDegrees(player.getYRot() + 180.0F));
        }
        level.addFreshEntity(vehicle);

        // Players not in creative mode, and uses with no player at all, each cost one item.
        if (player == null || !player.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
