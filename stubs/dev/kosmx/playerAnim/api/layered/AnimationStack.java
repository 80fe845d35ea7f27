// Stand-in for PlayerAnimator's AnimationStack: a player's animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.Map;
import java.util.TreeMap;

public class AnimationStack implements IAnimation {
    private final TreeMap<Integer, IAnimation> layers = new TreeMap<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        // A second layer at the same priority replaces the first here; PlayerAnimator's stack
        // keeps both in a priority-sorted list.
        layers.put(priority, layer);
    }

    public Map<Integer, IAnimation> getLayers() {
        return layers;
    }

    @Override
    public boolean isActive() {
        return layers.values().stream().anyMatch(IAnimation::isActive);
    }
}
