/*
 * Marks an entity as a blighted twin. BlightedRainEvents.extraFragment gives every entity that
 * implements it one extra blight fragment on death, and BlightedMobRules picks twins out by it.
 */
package dev.callelin.blightedrain.mob;

/** Implemented by the entity classes of the 17 blighted twins. */
public interface BlightedVariant {
}
