// Stand-in for PlayerAnimator's KeyframeAnimation: a player animation read from its json file.
package dev.kosmx.playerAnim.core.data;

import dev.kosmx.playerAnim.api.IPlayable;

public class KeyframeAnimation implements IPlayable {
    private final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
