// Stand-in for GeckoLib's GeoBone: a bone of a model, with its rotation (radians).
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private float rotX;
    private float rotY;
    private float rotZ;

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }
}
