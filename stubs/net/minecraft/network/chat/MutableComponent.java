// Stand-in for Minecraft: chat text with styles; a translatable one shows its key.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /**
     * Formats are only appended to a list; Minecraft merges them into one Style, a later colour
     * replacing an earlier one.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public String getKey() {
        return translatable ? text : null;
    }

    public List<ChatFormatting> getStyles() {
        return styles;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
