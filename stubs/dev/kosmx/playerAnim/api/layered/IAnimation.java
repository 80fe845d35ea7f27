// Stand-in for PlayerAnimator's IAnimation: something that may be animating the player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();
}
