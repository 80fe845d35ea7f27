// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays a keyframe animation.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    /**
     * Always active in this stub; PlayerAnimator's player reports inactive once its animation has
     * stopped or finished.
     */
    @Override
    public boolean isActive() {
        return true;
    }
}
