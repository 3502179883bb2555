// Stand-in for Minecraft: a key binding that queues its presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Host side: one press of the bound key. */
    public void click() {
        clickCount++;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
