// Stand-in for Minecraft's Font: nothing is drawn, so it only measures text at a fixed advance.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
    /**
     * Every character here is 6 wide, while the real Font measures each glyph.
     */
    public int width(String text) { return text.length() * 6; }
}
