// Stand-in for the game's client entry (the start): loads the mod as the game does and prints what it registered,
// then plays a short scene in a small flat world with one local player: a tank spawned from its item, fuelled from
// a canister filled at an anvil, boarded, driven and fired, with one HUD frame written to target/hud.png.
package net.minecraft.client.main;

import com.brirovio.tanksmod.client.TankInputHandler;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.tanks;

import java.io.File;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

public class Main {

    /**
     * Ignores args and plays a fixed scripted scene, where the game's Main parses launch options
     * from args and starts the window and game loop.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.loadClient();
        Minecraft mc = Minecraft.getInstance();

        System.out.println("Items: " + ids(tanks.ITEMS.getEntries().stream().map(DeferredHolder::getId)));
        System.out.println("Entity types: " + ids(tanks.ENTITY_TYPES.getEntries().stream().map(DeferredHolder::getId)));
        System.out.println("Sound events: " + ids(tanks.SOUND_EVENTS.getEntries().stream().map(DeferredHolder::getId)));
        CreativeModeTab tab = tanks.TANKS_TAB.get();
        System.out.println("Creative tab " + tab.getDisplayName().getString() + ": "
                + ids(tab.getDisplayItems().stream().map(stack -> stack.getItem().getClass().getSimpleName())));
        System.out.println("Payload types: " + ids(PayloadRegistrar.toServer().keySet().stream().map(type -> type.id())));
        System.out.println("Renderers: " + ids(EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context())
                .values().stream().map(renderer -> renderer.getClass().getSimpleName())));
        System.out.println("GUI layers: " + ids(mc.guiLayers.getNames().stream()));
        System.out.println("Key mappings: " + ids(mc.options.keyMappings.stream().map(KeyMapping::getName)
                .filter(name -> name.startsWith("key.tanks")).map(name -> name + " (" + Component.translatable(name).getString() + ")")));

        Level level = new Level(false);
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE, 3);
        }
        LocalPlayer player = new LocalPlayer(level);
        player.setPos(0.5D, 1.0D, -4.5D);
        player.setXRot(10.0F);
        level.addFreshEntity(player);
        mc.level = level;
        mc.player = player;

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tanks.TANK_SPAWN_ITEM.get()));
        player.getMainHandItem().getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5D, 1.0D, 0.5D), new BlockPos(0, 0, 0))));
        TankEntity tank = (TankEntity) level.getEntities(player, player.getBoundingBox().inflate(8.0D)).get(0);
        System.out.println("Spawned a tank at " + tank.position() + " facing " + tank.getYRot());

        ItemStack canister = new ItemStack(tanks.FUEL_CANISTER.get());
        AnvilMenu anvil = new AnvilMenu();
        for (int i = 0; i < 4; i++) {
            anvil.createResult(canister, new ItemStack(tanks.OIL_BUCKET.get()));
            canister = anvil.getResult();
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, canister);
        mc.hitResult = new EntityHitResult(tank, tank.position());
        mc.options.keyUse.setDown(true);
        // Time moves only through these direct mc.tick() calls, not on a real clock as in the
        // game.
        for (int i = 0; i < 30; i++) mc.tick();
        mc.options.keyUse.setDown(false);
        System.out.println("Fuelled the tank from the canister: tank fuel " + tank.getFuel());

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tank.interact(player, InteractionHand.MAIN_HAND);
        System.out.println("Boarded: " + (player.getVehicle() == tank));
        mc.options.keyUp.setDown(true);
        for (int i = 1; i <= 20; i++) {
            mc.tick();
            if (i % 5 == 0) System.out.println("Tick " + i + ": tank at " + tank.position() + ", fuel " + tank.getFuel());
        }
        mc.options.keyUp.setDown(false);

        TankInputHandler.FIRE_KEY.setDown(true);
        mc.tick();
        TankInputHandler.FIRE_KEY.setDown(false);
        for (int i = 0; i < 20; i++) mc.tick();
        System.out.println("Fired: " + level.sounds.stream().map(s -> s.sound().getLocation().toString()).toList()
                + ", explosions " + level.explosions);

        GuiGraphics graphics = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        mc.guiLayers.render(graphics, DeltaTracker.ONE);
        File hud = new File("target/hud.png");
        hud.getParentFile().mkdirs();
        ImageIO.write(graphics.image, "png", hud);
        System.out.println("HUD " + graphics.strings + " written to " + hud);
    }

    private static String ids(Stream<?> values) {
        return values.map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }
}
