/*
 * Health carried from a mob onto its blighted form: the same share of the maximum, so 10 of 20
 * becomes 15 of 30. Used by the golem, the king and the 17 twins.
 */
package dev.callelin.entity;

public final class BlightedHealth {
    /** The health on the new maximum that keeps the original's share of its old maximum. */
    public static float rescale(float health, float maxHealth, float newMaxHealth) {
        // A mob without a maximum has no share to keep; it starts at full health.
        if (maxHealth <= 0.0F) return newMaxHealth;
        return Math.max(0.0F, Math.min(newMaxHealth, health / maxHealth * newMaxHealth));
    }

    private BlightedHealth() {
    }
}
