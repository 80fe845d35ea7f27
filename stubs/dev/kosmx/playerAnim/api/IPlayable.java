// Stand-in for PlayerAnimator's IPlayable: animation data that can be played.
package dev.kosmx.playerAnim.api;

public interface IPlayable {
}
