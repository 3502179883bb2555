// Stand-in for Better Combat: the hand an attack is made with.
package net.bettercombat.api;

public record AttackHand(boolean isOffHand) {
}
