// Stand-in for Minecraft's NarrationElementOutput: receives narrated text by kind.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
    void add(NarratedElementType type, String text);
}
