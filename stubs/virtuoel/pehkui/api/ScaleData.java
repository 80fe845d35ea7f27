// Stand-in for Pehkui's ScaleData: an entity's scale of one type.
package virtuoel.pehkui.api;

public class ScaleData {
    private float scale = 1.0F;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The stand-in world has one side, so there is no client to sync to. */
    public void markForSync(boolean sync) {
    }
}
