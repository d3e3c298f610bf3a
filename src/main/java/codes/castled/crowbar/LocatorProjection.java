/*
 * Converts world positions into a bearing relative to the camera's facing, in degrees within
 * [-180, 180].
 */
package codes.castled.crowbar;

public final class LocatorProjection {
    private LocatorProjection() {
    }

    public static double relativeYaw(final double cameraX, final double cameraZ, final double cameraYaw, final double targetX, final double targetZ) {
        // Subtracting 90 matches Minecraft yaw: a target at +Z gives 0 and one at +X gives -90.
        final double targetYaw = Math.toDegrees(Math.atan2(targetZ - cameraZ, targetX - cameraX)) - 90.0;
        return normalizeRelativeYaw(targetYaw - cameraYaw);
    }

    public static double normalizeRelativeYaw(double yaw) {
        while (yaw < -180.0) yaw += 360.0;
        while (yaw > 180.0) yaw -= 360.0;
        return yaw;
    }
}
