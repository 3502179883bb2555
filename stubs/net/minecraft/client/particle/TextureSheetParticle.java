// Stand-in for Minecraft: a particle drawn as one quad from a sprite of the particle atlas.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    protected float quadSize = 0.1F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        sprite = sprites.get(age, lifetime);
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
