// Stand-in for Minecraft's KeyMapping: a named key that is held down and counts its presses (no keyboard to bind it to).
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean isDown() {
        return isDown;
    }

    /** The key going down or up, as the keyboard handler reports it; going down counts as a press. */
    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
