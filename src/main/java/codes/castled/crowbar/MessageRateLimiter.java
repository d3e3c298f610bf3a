/*
 * Synchronized cooldown gate: a call succeeds, and starts a new window, only once the previous
 * window has ended.
 */
package codes.castled.crowbar;

public final class MessageRateLimiter {
    private final long cooldownMillis;
    /**
     * Long.MIN_VALUE makes the first call, and the first call after reset, always pass.
     */
    private long nextAllowedAt = Long.MIN_VALUE;

    public MessageRateLimiter(final long cooldownMillis) {
        if (cooldownMillis < 0L) throw new IllegalArgumentException("cooldownMillis must not be negative");
        this.cooldownMillis = cooldownMillis;
    }

    public synchronized boolean tryAcquire(final long nowMillis) {
        if (nowMillis < nextAllowedAt) return false;
        nextAllowedAt = nowMillis + cooldownMillis;
        return true;
    }

    public synchronized void reset() {
        nextAllowedAt = Long.MIN_VALUE;
    }
}
