// Stand-in for Minecraft's keyboard input: the movement keys read into impulses.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean jumping;
    public boolean shiftKeyDown;

    /**
     * Reads keys directly, without the game's KeyboardInput slowing impulses while sneaking.
     */
    public void tick() {
        Options options = Minecraft.getInstance().options;
        forwardImpulse = (options.keyUp.isDown() ? 1.0F : 0.0F) - (options.keyDown.isDown() ? 1.0F : 0.0F);
        leftImpulse = (options.keyLeft.isDown() ? 1.0F : 0.0F) - (options.keyRight.isDown() ? 1.0F : 0.0F);
        jumping = options.keyJump.isDown();
        shiftKeyDown = options.keyShift.isDown();
    }
}
