// Stand-in for PlayerAnimator's ModifierLayer: a layer whose animation can be swapped or cleared.
package dev.kosmx.playerAnim.api.layered;

import org.jetbrains.annotations.Nullable;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public void setAnimation(@Nullable T animation) {
        this.animation = animation;
    }

    @Nullable
    public T getAnimation() {
        return animation;
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }
}
