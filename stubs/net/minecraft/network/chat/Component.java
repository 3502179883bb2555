// Stand-in for Minecraft: chat text.
package net.minecraft.network.chat;

public interface Component {
    /**
     * The arguments are kept but never formatted into getString, unlike Minecraft.
     */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    String getString();
}
