/*
 * Static client state shared by the packet handlers and the config screen: display flags, the last
 * allium player list, and the owned and trusted claim waypoints with the player's chosen waypoint
 * mode. Flags and player data are public and written directly. Claim data is private and changes
 * only through setClaimWaypoints and clearClaimWaypoints, which keep claimDataReceived in step
 * with it.
 */
package codes.castled.crowbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Held in memory only; nothing asks for a config file.
public final class CrowBarState {
    public static boolean nameTagsEnabled = true;
    public static boolean skinsEnabled = true;
    public static boolean viewSelfEnabled;
    public static boolean showDistance;
    public static final Map<UUID, AlliumPlayer> alliumPlayerData = new HashMap<>();
    public static boolean alliumDataReceived;
    public static boolean isIntegratedServer;
    private static List<ClaimWaypoint> ownedClaimWaypoints = List.of();
    private static List<ClaimWaypoint> trustedClaimWaypoints = List.of();
    private static boolean claimDataReceived;
    private static ClaimWaypointMode claimWaypointMode = ClaimWaypointMode.OFF;

    private CrowBarState() {
    }

    public enum ClaimWaypointMode { OFF, OWNED, TRUSTED }

    public record AlliumPlayer(UUID uuid, String name, double x, double y, double z) {
    }

    public record ClaimWaypoint(String name, double x, double z) {
    }

    /**
     * The lists are kept as given. Any call, even with two empty lists, counts as data received.
     */
    public static void setClaimWaypoints(final List<ClaimWaypoint> owned, final List<ClaimWaypoint> trusted) {
        ownedClaimWaypoints = owned;
        trustedClaimWaypoints = trusted;
        claimDataReceived = true;
    }

    // The mode stays: it is the player's choice, not the server's data.
    public static void clearClaimWaypoints() {
        setClaimWaypoints(List.of(), List.of());
        // Must follow the call above, which sets the flag to true.
        claimDataReceived = false;
    }

    public static boolean hasClaimDataReceived() {
        return claimDataReceived;
    }

    public static boolean hasAnyClaimWaypoints() {
        return !ownedClaimWaypoints.isEmpty() || !trustedClaimWaypoints.isEmpty();
    }

    public static ClaimWaypointMode cycleClaimWaypointMode() {
        // Steps OFF, OWNED, TRUSTED, then back: from TRUSTED, (2 + 1) % 3 = 0 gives OFF.
        claimWaypointMode = ClaimWaypointMode.values()[(claimWaypointMode.ordinal() + 1) % ClaimWaypointMode.values().length];
        return claimWaypointMode;
    }

    // TRUSTED shows owned and trusted claims together.
    public static boolean hasSelectedClaimWaypoints() {
        return switch (claimWaypointMode) {
            case OFF -> false;
            // With only trusted claims, OWNED has nothing to show and gives false.
            case OWNED -> !ownedClaimWaypoints.isEmpty();
            case TRUSTED -> hasAnyClaimWaypoints();
        };
    }
}
