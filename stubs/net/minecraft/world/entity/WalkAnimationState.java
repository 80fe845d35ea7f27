// Stand-in for Minecraft's WalkAnimationState: how fast a living entity's limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void update(float targetSpeed, float factor) {
        speed += (targetSpeed - speed) * factor;
    }

    public float speed() {
        return speed;
    }
}
