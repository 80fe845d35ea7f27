// Stand-in for Minecraft's client: the local player, the level, options, window, font, GUI layers and sounds,
// and the client tick that drives them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    /** The GUI's layers; the vanilla crosshair itself is drawn by the real game only. */
    public final LayeredDraw guiLayers = new LayeredDraw().add(VanillaGuiLayers.CROSSHAIR, (graphics, deltaTracker) -> {
    });
    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** One client tick: the player's keys, every entity of the level, the sounds, with the tick events around them. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) player.readInput();
        if (level != null) level.tick();
        soundManager.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
