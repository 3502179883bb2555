/*
 * Lists the weapon forms a guardian wave can take, each with a model asset, pivot, scale, spin
 * turns and head start. select picks one form from owner and shot ids through a seeded random, so
 * the same ids always give the same form. angle gives the spin at a given age.
 */
package dev.callelin.client;

import java.util.SplittableRandom;

/** Weapon shapes a guardian wave can take, picked per shot. */
enum GuardianWaveForm {
    FERIN("ferin_sword", 5.4F, 0.082F, 1.65F, 2.24F),
    SIEGRID("siegrid_flail", 22.5F, 0.069F, 0.0F, 19.25F),
    SILVA("silva_hammer", 13.2F, 0.080F, -1.18F, 17.70F),
    GROTH("groth_maul", 23.0F, 0.069F, 0.0F, 15.16F),
    JULIUS("julius_lance", 27.0F, 0.064F, 0.0F, 15.30F);

    private static final GuardianWaveForm[] FORMS = values();

    final String asset;
    final float pivot;
    final float scale;
    final float turns;
    final float headStart;

    GuardianWaveForm(final String asset, final float pivot, final float scale, final float turns, final float headStart) {
        this.asset = asset;
        this.pivot = pivot;
        this.scale = scale;
        this.turns = turns;
        this.headStart = headStart;
    }

    static GuardianWaveForm select(final int ownerId, final int shotId, final int entityId) {
        // A shot id of 0 falls back to the entity id.
        final var sequence = shotId == 0 ? entityId : shotId;
        // The owner id fills the high 32 bits and the unsigned sequence fills the low 32, so one
        // seed maps to one form.
        final var seed = (long) ownerId << 32 | Integer.toUnsignedLong(sequence);
        return FORMS[new SplittableRandom(seed).nextInt(FORMS.length)];
    }

    float angle(final float age, final int lifetime) {
        // Forms with zero turns do not spin. The others start at -24 degrees and complete `turns`
        // rotations over the lifetime: FERIN at age 7.5 of 15 gives -24 + 594 * 0.5 = 273.
        return turns == 0 ? 0 : -24 + turns * 360 * age / lifetime;
    }
}
