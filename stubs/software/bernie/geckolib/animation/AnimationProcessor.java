// Stand-in for GeckoLib's AnimationProcessor: the bones of the model being animated, fresh each frame.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.cache.object.GeoBone;

import org.jetbrains.annotations.Nullable;

public class AnimationProcessor {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(List<String> boneNames) {
        bones.clear();
        boneNames.forEach(name -> bones.put(name, new GeoBone()));
    }

    @Nullable
    public GeoBone getBone(String name) {
        return bones.get(name);
    }
}
