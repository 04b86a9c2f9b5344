// Stand-in for Minecraft's NarratableEntry: an element that can describe itself for narration.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority narrationPriority();
    void updateNarration(NarrationElementOutput output);

    enum NarrationPriority { NONE, FOCUSED, HOVERED }
}
