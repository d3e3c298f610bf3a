/*
 * Pure boolean rules that decide whether the vanilla locator bar is hidden and what the custom bar
 * draws. Callers pass every input in as a flag, and no state is kept or read here.
 */
package codes.castled.crowbar;

public final class LocatorBarVisibility {
    private LocatorBarVisibility() {
    }

    public static boolean isClaimWaypointModeActive(
            final boolean claimDataReceived,
            final boolean claimModeEnabled,
            final boolean hasSelectedClaims
    ) {
        return claimDataReceived && claimModeEnabled && hasSelectedClaims;
    }

    /**
     * Rules apply in priority order. A visible XP bar always cancels. Otherwise external
     * suppression decides on its own, cancelling unless the keep flag is set. Otherwise any
     * ownership signal cancels. With no ownership signal, the vanilla bar is cancelled only on an
     * integrated server that has players to draw. For example, externallySuppressed true with the
     * keep flag false returns true whatever the later flags are.
     */
    public static boolean shouldCancelVanilla(
            final boolean xpBarVisible,
            final boolean externallySuppressed,
            final boolean keepVanillaDuringExternalSuppression,
            final boolean selfViewEnabled,
            final boolean alliumDataReceived,
            final boolean claimWaypointModeActive,
            final boolean integratedServer,
            final boolean hasRenderablePlayers
    ) {
        if (xpBarVisible) {
            return true;
        }

        if (externallySuppressed) {
            return !keepVanillaDuringExternalSuppression;
        }

        // Once CrowBar takes ownership of the vanilla locator bar, keep it hidden
        // even if the current render frame has no visible peers yet.
        if (selfViewEnabled) return true;
        if (alliumDataReceived) return true;
        if (claimWaypointModeActive) return true;
        return integratedServer && hasRenderablePlayers;
    }

    /**
     * Never renders while the XP bar shows. Otherwise it needs players, selected claims, or other
     * vanilla waypoints on a bar this mod has taken over.
     */
    public static boolean shouldRenderCrowBar(
            final boolean xpBarVisible,
            final boolean hasRenderablePlayers,
            final boolean hasSelectedClaims,
            final boolean crowBarOwnsVanillaBar,
            final boolean hasNonClaimVanillaWaypoints
    ) {
        return !xpBarVisible
                && (
                hasRenderablePlayers
                        || hasSelectedClaims
                        || (crowBarOwnsVanillaBar && hasNonClaimVanillaWaypoints)
        );
    }

    public static boolean hasRenderSource(
            final boolean alliumPlayerDataReceived,
            final boolean integratedServer,
            final boolean vanillaLocatorVisible,
            final boolean hasSelectedClaims
    ) {
        return alliumPlayerDataReceived || integratedServer || vanillaLocatorVisible || hasSelectedClaims;
    }

    /**
     * Players and claims are exclusive: while claim waypoint mode is active, player markers are
     * not drawn.
     */
    public static boolean shouldRenderPlayers(final boolean claimWaypointModeActive) {
        return !claimWaypointModeActive;
    }

    public static boolean shouldRenderLabels(final boolean namesEnabled, final boolean distanceEnabled) {
        return namesEnabled || distanceEnabled;
    }

    public static boolean shouldRenderPlayerSkins(final boolean playerModeActive, final boolean skinsEnabled) {
        return playerModeActive && skinsEnabled;
    }
}
