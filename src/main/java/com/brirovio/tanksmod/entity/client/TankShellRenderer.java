/*
 * Renders each TankShellEntity, and subclasses such as rockets, as one flat four-vertex dark grey
 * square as wide as the entity's bounding box. The square lies in the x-y plane of the incoming
 * pose with a +z normal. The white texture makes the vertex colour the only shade, and the scene's
 * packed light is passed through to every corner.
 */
package com.brirovio.tanksmod.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirovio.tanksmod.entity.TankShellEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Draws a shell (or rocket) as a small dark square.
 */
public class TankShellRenderer extends EntityRenderer<TankShellEntity> {

    /**
     * A plain white texture from the default namespace; getTextureLocation returns it as well.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/misc/white.png");

    public TankShellRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(TankShellEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Half the hitbox width gives the corner offsets; for example, a 0.5-wide box puts the
        // corners at plus or minus 0.25.
        float half = entity.getBbWidth() / 2.0F;
        // The pose is used as received, with no extra rotation, so the square's orientation comes
        // entirely from the incoming matrix.
        PoseStack.Pose pose = poseStack.last();
        Matrix4f matrix = pose.pose();
        // A translucent render type, although every vertex here is fully opaque with alpha 255.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityTranslucent(TEXTURE));
        // Corners go top-left, top-right, bottom-right, bottom-left with matching UVs. Each
        // carries grey 60,60,60, no overlay tint, the packed light, and a normal along +z.
        consumer.addVertex(matrix, -half, half, 0).setColor(60, 60, 60, 255).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 0, 1);
        consumer.addVertex(matrix, half, half, 0).setColor(60, 60, 60, 255).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 0, 1);
        consumer.addVertex(matrix, half, -half, 0).setColor(60, 60, 60, 255).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 0, 1);
        consumer.addVertex(matrix, -half, -half, 0).setColor(60, 60, 60, 255).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 0, 1);
        // Called after the quad so the base renderer can still add its usual extras, such as a
        // name tag.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(TankShellEntity entity) {
        return TEXTURE;
    }
}
