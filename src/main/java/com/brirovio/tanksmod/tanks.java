/*
 * Registers the mod's sounds, entity types, items and creative tab through deferred registers,
 * which the constructor attaches to the mod event bus so that each supplier runs only when the
 * game fills that registry. Two nested subscribers wire up the rest. ModEvents gives the three
 * vehicle types their attributes and binds five client-to-server payloads to their handlers.
 * GameEvents refills fuel canisters in the anvil and decides on the server whether a player may
 * mount or dismount a vehicle. The shared forceDismountPlayers set lets one queued UUID bypass the
 * dismount rules once, and that UUID is removed as it is used.
 */
package com.brirovio.tanksmod;

import com.mojang.logging.LogUtils;
import com.brirovio.tanksmod.compat.PehkuiCompat;
import com.brirovio.tanksmod.entity.HelicopterBulletEntity;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.HelicopterRocketEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.entity.TankShellEntity;
import com.brirovio.tanksmod.item.FuelCanisterItem;
import com.brirovio.tanksmod.item.HelicopterSpawnItem;
import com.brirovio.tanksmod.item.MotorcycleSpawnItem;
import com.brirovio.tanksmod.item.OilBucketItem;
import com.brirovio.tanksmod.item.TankSpawnItem;
import com.brirovio.tanksmod.network.HelicopterShootPayload;
import com.brirovio.tanksmod.network.HelicopterWeaponModePayload;
import com.brirovio.tanksmod.network.TankShootPayload;
import com.brirovio.tanksmod.network.VehicleDismountPayload;
import com.brirovio.tanksmod.network.VehicleFuelPayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(tanks.MODID)
public class tanks {

    public static final String MODID = "tanks";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each deferred register only queues suppliers until the constructor calls
     * register(modEventBus) on it; an entry queued on a register without that call never reaches
     * the game.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MODID);

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MODID);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    // Sound events
    public static final DeferredHolder<SoundEvent, SoundEvent> TANK_ENGINE_IDLE =
            SOUND_EVENTS.register("tank_engine_idle", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "tank_engine_idle")));

    /**
     * The registry path and the sound location use the same string, so each sound needs a matching
     * sound definition under the tanks namespace; variable-range events have no fixed hearing
     * distance and scale with the volume they are played at.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> TANK_ENGINE_MOVING =
            SOUND_EVENTS.register("tank_engine_moving", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "tank_engine_moving")));

    public static final DeferredHolder<SoundEvent, SoundEvent> TANK_CANNON_FIRE =
            SOUND_EVENTS.register("tank_cannon_fire", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "tank_cannon_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> TANK_TURRET_ROTATE =
            SOUND_EVENTS.register("tank_turret_rotate", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "tank_turret_rotate")));

    public static final DeferredHolder<SoundEvent, SoundEvent> HELICOPTER_ROTOR =
            SOUND_EVENTS.register("helicopter_rotor", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "helicopter_rotor")));

    public static final DeferredHolder<SoundEvent, SoundEvent> HELICOPTER_GUN_FIRE =
            SOUND_EVENTS.register("helicopter_gun_fire", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "helicopter_gun_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> MOTORCYCLE_ENGINE =
            SOUND_EVENTS.register("motorcycle_engine", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "motorcycle_engine")));

    // Entity types
    public static final DeferredHolder<EntityType<?>, EntityType<TankEntity>> TANK_ENTITY =
            ENTITY_TYPES.register("tank", () ->
                    EntityType.Builder.of(TankEntity::new, MobCategory.MISC)
                            .sized(5.0F, 3.0F)
                            .fireImmune()
                            .build("tank"));

    /**
     * Projectiles are tiny boxes with no fire immunity. clientTrackingRange counts chunks and
     * updateInterval counts ticks, so shells are sent to clients within 4 chunks and resynced
     * every 10 ticks, while the bullet below uses 8 chunks and every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TankShellEntity>> TANK_SHELL =
            ENTITY_TYPES.register("tank_shell", () ->
                    EntityType.Builder.of(TankShellEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("tank_shell"));

    /**
     * Like the tank and the motorcycle, the helicopter is fire immune; its 8 by 5 box is the
     * largest of the three vehicles.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HelicopterEntity>> HELICOPTER_ENTITY =
            ENTITY_TYPES.register("helicopter", () ->
                    EntityType.Builder.of(HelicopterEntity::new, MobCategory.MISC)
                            .sized(8.0F, 5.0F)
                            .fireImmune()
                            .build("helicopter"));

    public static final DeferredHolder<EntityType<?>, EntityType<HelicopterBulletEntity>> HELICOPTER_BULLET =
            ENTITY_TYPES.register("helicopter_bullet", () ->
                    EntityType.Builder.of(HelicopterBulletEntity::new, MobCategory.MISC)
                            .sized(0.15F, 0.15F)
                            .clientTrackingRange(8)
                            .updateInterval(1)
                            .build("helicopter_bullet"));

    public static final DeferredHolder<EntityType<?>, EntityType<HelicopterRocketEntity>> HELICOPTER_ROCKET =
            ENTITY_TYPES.register("helicopter_rocket", () ->
                    EntityType.Builder.of(HelicopterRocketEntity::new, MobCategory.MISC)
                            .sized(0.3F, 0.3F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("helicopter_rocket"));

    /**
     * The motorcycle's 1.5 by 1.5 box is the smallest vehicle hitbox; the build id repeats the
     * registry name, as every type here does.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MotorcycleEntity>> MOTORCYCLE_ENTITY =
            ENTITY_TYPES.register("motorcycle", () ->
                    EntityType.Builder.of(MotorcycleEntity::new, MobCategory.MISC)
                            .sized(1.5F, 1.5F)
                            .fireImmune()
                            .build("motorcycle"));

    // Items
    public static final DeferredItem<TankSpawnItem> TANK_SPAWN_ITEM =
            ITEMS.register("tank_spawn_item",
                    () -> new TankSpawnItem(new Item.Properties().stacksTo(16)));

    /**
     * All three vehicle spawn items stack to 16; only the fuel canister differs.
     */
    public static final DeferredItem<HelicopterSpawnItem> HELICOPTER_SPAWN_ITEM =
            ITEMS.register("helicopter_spawn_item",
                    () -> new HelicopterSpawnItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<MotorcycleSpawnItem> MOTORCYCLE_SPAWN_ITEM =
            ITEMS.register("motorcycle_spawn_item",
                    () -> new MotorcycleSpawnItem(new Item.Properties().stacksTo(16)));

    /**
     * Each canister keeps its own fuel amount on its stack, which the anvil handler below reads
     * and writes, and it stacks to one.
     */
    public static final DeferredItem<FuelCanisterItem> FUEL_CANISTER =
            ITEMS.register("fuel_canister",
                    () -> new FuelCanisterItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<OilBucketItem> OIL_BUCKET =
            ITEMS.register("oil_bucket",
                    () -> new OilBucketItem(new Item.Properties().stacksTo(16)));

    /**
     * The icon is a supplier, so the spawn item is looked up only when the tab is drawn, after the
     * item registry is filled; withTabsBefore places this tab after the combat tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TANKS_TAB =
            CREATIVE_MODE_TABS.register("tanks_tab", () ->
                    CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.tanks"))
                            .withTabsBefore(CreativeModeTabs.COMBAT)
                            .icon(() -> TANK_SPAWN_ITEM.get().getDefaultInstance())
                            .displayItems((parameters, output) -> {
                                // Entries appear in the tab in the order they are accepted here.
                                output.accept(TANK_SPAWN_ITEM.get());
                                output.accept(HELICOPTER_SPAWN_ITEM.get());
                                output.accept(MOTORCYCLE_SPAWN_ITEM.get());
                                output.accept(FUEL_CANISTER.get());
                                output.accept(OIL_BUCKET.get());
                            })
                            .build());

    /**
     * NeoForge passes in the mod event bus; all four deferred registers must be attached to it, or
     * their entries are never created.
     */
    public tanks(IEventBus modEventBus) {

        modEventBus.addListener(this::commonSetup);

        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
    }

    /**
     * Common setup does nothing beyond logging that the mod loaded.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Tanks mod initialized");
    }

    /**
     * Handles registration-time events: vehicle attributes and network payloads.
     */
    @EventBusSubscriber(modid = MODID)
    public static class ModEvents {

        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // Only the three vehicle types get attribute sets, each built from its own
            // createAttributes; the three projectile types get none.
            event.put(TANK_ENTITY.get(), TankEntity.createAttributes().build());
            event.put(HELICOPTER_ENTITY.get(), HelicopterEntity.createAttributes().build());
            event.put(MOTORCYCLE_ENTITY.get(), MotorcycleEntity.createAttributes().build());
        }

        @SubscribeEvent
        public static void registerPayloads(RegisterPayloadHandlersEvent event) {
            // Every payload is registered playToServer, so it may only travel from client to
            // server and its handle method runs on the receiving server; each needs a TYPE id, a
            // STREAM_CODEC and a handler, and the client must register the same set.
            var registrar = event.registrar(MODID);
            registrar.playToServer(
                    TankShootPayload.TYPE,
                    TankShootPayload.STREAM_CODEC,
                    TankShootPayload::handle
            );
            registrar.playToServer(
                    HelicopterShootPayload.TYPE,
                    HelicopterShootPayload.STREAM_CODEC,
                    HelicopterShootPayload::handle
            );
            registrar.playToServer(
                    VehicleDismountPayload.TYPE,
                    VehicleDismountPayload.STREAM_CODEC,
                    VehicleDismountPayload::handle
            );
            registrar.playToServer(
                    HelicopterWeaponModePayload.TYPE,
                    HelicopterWeaponModePayload.STREAM_CODEC,
                    HelicopterWeaponModePayload::handle
            );
            registrar.playToServer(
                    VehicleFuelPayload.TYPE,
                    VehicleFuelPayload.STREAM_CODEC,
                    VehicleFuelPayload::handle
            );
        }
    }

    /**
     * Handles in-game events. The anvil hook turns oil into canister fuel, and the mount hook
     * enforces the dismount rules together with the forceDismountPlayers set.
     */
    @EventBusSubscriber(modid = MODID)
    public static class GameEvents {

        /**
         * Players who requested a force-dismount.
         * The EntityMountEvent must not cancel their dismount.
         */
        public static final Set<UUID> forceDismountPlayers = new HashSet<>();

        /**
         * The anvil shows an output only when the left slot holds a fuel canister and the right
         * slot holds an oil bucket; any other pair is left to vanilla anvil logic.
         */
        @SubscribeEvent
        public static void onAnvilUpdate(AnvilUpdateEvent event) {
            ItemStack left = event.getLeft();
            ItemStack right = event.getRight();

            // Check if left input is a Fuel Canister and right input is an Oil Bucket
            if (left.getItem() instanceof FuelCanisterItem && right.is(OIL_BUCKET.get())) {
                int currentFuel = FuelCanisterItem.getStoredFuel(left);
                // A full canister yields no output, so the anvil shows nothing and no bucket is
                // spent.
                if (currentFuel >= FuelCanisterItem.MAX_FUEL) {
                    // Cannot exceed maximum fuel capacity
                    return;
                }

                // Create output copy
                ItemStack result = left.copy();
                // Each oil bucket adds 500 fuel, capped at MAX_FUEL, so a canister 200 below full
                // gains only 200 and ends exactly at MAX_FUEL.
                int newFuel = Math.min(currentFuel + 500, FuelCanisterItem.MAX_FUEL);
                // The fuel is written to a copy, so the canister in the left slot is unchanged
                // until the player takes the result.
                FuelCanisterItem.setStoredFuel(result, newFuel);

                event.setOutput(result);
                // The repair costs one experience level, and setMaterialCost(1) takes only one oil
                // bucket from the right slot even when it holds a stack of 16.
                event.setCost(1L);
                event.setMaterialCost(1);
            }
        }

        @SubscribeEvent
        public static void onEntityMount(EntityMountEvent event) {
            // Mount decisions are made only on the server; on the client the event passes through
            // untouched.
            if (event.getEntity().level().isClientSide()) return;

            // Only tanks, helicopters and motorcycles count as vehicles for scaling; mounting or
            // dismounting any other entity reaches no scale call.
            boolean isVehicle = event.getEntityBeingMounted() instanceof TankEntity
                    || event.getEntityBeingMounted() instanceof HelicopterEntity
                    || event.getEntityBeingMounted() instanceof MotorcycleEntity;

            // Mounting is never cancelled here; a player boarding a vehicle is only scaled down.
            if (!event.isDismounting()) {
                // MOUNTING: scale the player down
                if (isVehicle && event.getEntity() instanceof Player player) {
                    applyPehkuiScale(player);
                }
                return;
            }

            // === DISMOUNTING ===

            // Force-dismount was requested — always allow
            if (forceDismountPlayers.remove(event.getEntity().getUUID())) {
                // Reset scale BEFORE allowing dismount
                if (isVehicle && event.getEntity() instanceof Player player) {
                    // The scale is reset before returning, because this branch ends the handler
                    // and the reset at the bottom would not run. Set.remove returns true only if
                    // the UUID was present, so each flag allows exactly one dismount.
                    resetPehkuiScale(player);
                }
                return;
            }

            // This point is reached only without a pending force flag, so tanks and motorcycles
            // cancel every ordinary dismount, and riders leave them only through
            // forceDismountPlayers.
            if (event.getEntityBeingMounted() instanceof TankEntity) {
                event.setCanceled(true);
                return;
            }

            // Motorcycle: prevent dismount
            if (event.getEntityBeingMounted() instanceof MotorcycleEntity) {
                event.setCanceled(true);
                return;
            }

            // Helicopter: only allow dismount if close to the ground
            if (event.getEntityBeingMounted() instanceof HelicopterEntity heli) {
                // The helicopter may be left only if a non-air block lies in its own block or up
                // to three blocks below. For example, at block y 70 a solid block at y 67 allows
                // the dismount, while one first found at y 66 cancels it.
                Level level = heli.level();
                BlockPos pos = heli.blockPosition();

                boolean nearGround = false;
                // Check for a non-air block at the helicopter's position or up to 3 blocks below
                for (int y = 0; y <= 3; y++) {
                    if (!level.getBlockState(pos.below(y)).isAir()) {
                        nearGround = true;
                        break;
                    }
                }

                if (!nearGround) {
                    // Too high: cancel the dismount event so they don't fall.
                    event.setCanceled(true);
                    return;
                }
            }

            // Reset scale when dismounting
            if (isVehicle && event.getEntity() instanceof Player player) {
                // The scale is reset only after a dismount is allowed; every cancelled path
                // returns earlier, so the rider stays scaled while still seated.
                resetPehkuiScale(player);
            }
        }

        /**
         * PehkuiCompat is called only when the pehkui mod is loaded; otherwise mounting changes no
         * scale.
         */
        private static void applyPehkuiScale(Player player) {
            if (ModList.get().isLoaded("pehkui")) {
                PehkuiCompat.scaleRiderDown(player);
            }
        }

        /**
         * Mirrors applyPehkuiScale and undoes the rider scaling under the same pehkui check.
         */
        private static void resetPehkuiScale(Player player) {
            if (ModList.get().isLoaded("pehkui")) {
                PehkuiCompat.resetRiderScale(player);
            }
        }
    }
}
