// Stand-in for Minecraft's LocalPlayer: the player at this client's keyboard.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public Input input = new Input();

    public LocalPlayer(Level level) {
        super(level);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    /** The movement keys into the player's input, as the client does each tick. */
    public void readInput() {
        input.tick();
        xxa = input.leftImpulse;
        zza = input.forwardImpulse;
        setShiftKeyDown(input.shiftKeyDown);
    }
}
