// Stand-in for Minecraft's Vec3: an immutable vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The unit vector a look with this pitch and yaw (degrees) points along. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public Vec3 add(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(x * fx, y * fy, z * fz);
    }

    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-4D ? ZERO : scale(1.0D / length);
    }

    /** Rotated about the Y axis by this many radians. */
    public Vec3 yRot(float radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
    }

    public double distanceTo(Vec3 other) {
        return other.add(-x, -y, -z).length();
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    public double horizontalDistanceSqr() {
        return x * x + z * z;
    }

    public double horizontalDistance() {
        return Math.sqrt(horizontalDistanceSqr());
    }

    @Override
    public String toString() {
        // Rounds to two decimals, unlike the game's Vec3, which prints each value in full.
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
