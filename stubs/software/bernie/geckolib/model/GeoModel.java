// Stand-in for GeckoLib's GeoModel: names a model's geo, texture and animation files, and each frame loads the
// bones from the geo file, runs the animatable's controllers against the animation file, then the custom animations.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor getAnimationProcessor() {
        return processor;
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    /**
     * Only checks that each named animation exists and applies no keyframes, so bones keep their
     * zero rotation unless setCustomAnimations changes them.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        List<String> bones = new ArrayList<>();
        // Reads and parses the file every frame, where GeckoLib loads it once into its cache.
        JsonObject geometry = ResourceManager.readJson(getModelResource(animatable))
                .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        for (JsonElement bone : geometry.getAsJsonArray("bones")) bones.add(bone.getAsJsonObject().get("name").getAsString());
        processor.setActiveModel(bones);

        JsonObject animations = ResourceManager.readJson(getAnimationResource(animatable)).getAsJsonObject("animations");
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.handleAnimationState(animationState);
            for (RawAnimation.Stage stage : controller.getCurrentRawAnimation().getAnimationStages()) {
                if (!animations.has(stage.animationName())) {
                    throw new IllegalStateException("Unable to find animation " + stage.animationName() + " for " + animatable);
                }
            }
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }
}
