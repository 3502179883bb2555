// Stand-in for Minecraft: how a particle's sheet is drawn.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE,
    PARTICLE_SHEET_TRANSLUCENT
}
