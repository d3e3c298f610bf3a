/*
 * Unit checks of the pure rule methods in LocatorBarVisibility and LocatorProjection, and of
 * MessageRateLimiter, run without the client. The expected values pin down each rule.
 */
package codes.castled.crowbar;

import static codes.castled.crowbar.LocatorBarVisibility.*;
import static codes.castled.crowbar.LocatorProjection.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void visibility() {
        assertTrue(shouldCancelVanilla(true, true, true, false, false, false, false, false));
        assertFalse(shouldCancelVanilla(false, true, true, true, true, true, true, true));
        assertFalse(shouldCancelVanilla(false, false, false, false, false, false, true, false));
        assertFalse(shouldRenderCrowBar(false, false, false, false, true));
        assertFalse(isClaimWaypointModeActive(true, true, false) || hasRenderSource(false, false, false, false)
                || shouldRenderPlayers(true) || shouldRenderPlayerSkins(false, true));
        assertTrue(shouldRenderLabels(false, true));
    }

    @Test
    void projection() {
        assertEquals(0, relativeYaw(1, 1, 90, -4, 1), 1e-9);
        assertEquals(-90, relativeYaw(0, 0, 0, 5, 0), 1e-9);
        // Angles are brought into range by whole turns: -190 + 360 = 170 and 270 - 360 = -90.
        assertEquals(170, normalizeRelativeYaw(-190), 1e-9);
        assertEquals(-90, normalizeRelativeYaw(270), 1e-9);
    }

    @Test
    void rateLimiter() {
        // With a 10000 window, the grant at 1000 refuses 10999 and allows 11000, exactly 10000
        // later.
        final MessageRateLimiter limiter = new MessageRateLimiter(10000);
        assertTrue(limiter.tryAcquire(1000));
        assertFalse(limiter.tryAcquire(10999));
        assertTrue(limiter.tryAcquire(11000));
        limiter.reset();
        // Reset lets the next call through at once. A zero window is valid, while a negative one
        // throws.
        assertTrue(limiter.tryAcquire(11001) && new MessageRateLimiter(0).tryAcquire(5));
        assertThrows(IllegalArgumentException.class, () -> new MessageRateLimiter(-1));
    }
}
