/*
 * Draws each bullet as one flat, translucent quad stretched backward from the entity's position
 * along its current velocity, so it reads as a tracer streak. The velocity is normalized to a
 * direction, and a horizontal sideways vector gives the quad its width. Four vertices are emitted,
 * with an opaque tip colour fading to a faint tail. Bullets moving slower than 0.01 blocks per
 * tick draw nothing.
 */
package com.brirovio.tanksmod.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirovio.tanksmod.entity.HelicopterBulletEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class HelicopterBulletRenderer extends EntityRenderer<HelicopterBulletEntity> {

    public HelicopterBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(HelicopterBulletEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();

        Vec3 motion = entity.getDeltaMovement();
        float length = (float) motion.length();
        // Below this speed the direction cannot be normalized reliably, so nothing is drawn; the
        // pose is popped before returning so pushes and pops stay balanced.
        if (length < 0.01f) {
            poseStack.popPose();
            return;
        }

        float dx = (float) (motion.x / length);
        float dy = (float) (motion.y / length);
        float dz = (float) (motion.z / length);

        float tracerLength = 0.8f;
        float halfWidth = 0.03f;

        Matrix4f matrix = poseStack.last().pose();
        PoseStack.Pose pose = poseStack.last();

        VertexConsumer quadConsumer = bufferSource.getBuffer(
                RenderType.entityTranslucent(ResourceLocation.withDefaultNamespace("textures/misc/white.png"))
        );

        // The tail sits 0.8 blocks opposite the direction of travel, while the tip stays at the
        // entity origin.
        float tailX = -dx * tracerLength;
        float tailY = -dy * tracerLength;
        float tailZ = -dz * tracerLength;

        // The sideways vector is the direction turned 90 degrees in the horizontal plane, so
        // motion along +x gives (0, 0, 1). Straight vertical motion gives zero length, so it falls
        // back to the x axis.
        float rx = -dz;
        float rz = dx;
        float rLen = (float) Math.sqrt(rx * rx + rz * rz);
        if (rLen < 0.001f) { rx = 1; rz = 0; } else { rx /= rLen; rz /= rLen; }

        int tipR = 255, tipG = 255, tipB = 180, tipA = 255;
        // Tail alpha 80 against tip alpha 255 makes the streak fade toward its back end.
        int tailR = 255, tailG = 200, tailB = 50, tailA = 80;

        // Vertices go tip-left, tip-right, tail-right, tail-left so they wind round the quad;
        // light 0xF000F0 keeps the tracer fully bright whatever the surroundings.
        quadConsumer.addVertex(matrix, -rx * halfWidth, 0, -rz * halfWidth)
                .setColor(tipR, tipG, tipB, tipA).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(pose, 0, 1, 0);
        quadConsumer.addVertex(matrix, rx * halfWidth, 0, rz * halfWidth)
                .setColor(tipR, tipG, tipB, tipA).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(pose, 0, 1, 0);
        quadConsumer.addVertex(matrix, tailX + rx * halfWidth, tailY, tailZ + rz * halfWidth)
                .setColor(tailR, tailG, tailB, tailA).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(pose, 0, 1, 0);
        quadConsumer.addVertex(matrix, tailX - rx * halfWidth, tailY, tailZ - rz * halfWidth)
                .setColor(tailR, tailG, tailB, tailA).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(pose, 0, 1, 0);

        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(HelicopterBulletEntity entity) {
        return ResourceLocation.withDefaultNamespace("textures/misc/white.png");
    }
}
