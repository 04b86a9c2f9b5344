// Stand-in for Minecraft's ContainerObjectSelectionList: a scrolling list of rows that hold widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget implements ContainerEventHandler {
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scroll;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) { entries.add(entry); return entries.size() - 1; }
    @Override public List<E> children() { return entries; }
    public int getRowWidth() { return 220; }
    protected int scrollBarX() { return getX() + width - 6; }
    public double scrollAmount() { return scroll; }
    public void setScrollAmount(double amount) { scroll = Math.max(0, Math.min(amount, maxScrollAmount())); }
    public int maxScrollAmount() { return Math.max(0, entries.size() * itemHeight - height); }

    /** Lays rows out from y, item height and scroll, centred at the row width; draws the rows within the list's height. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.line("list " + entries.size() + " rows @" + getX() + "," + getY() + " " + width + "x" + height + " scroll " + (int) scroll + "/" + maxScrollAmount());
        int rowWidth = getRowWidth(), rowX = getX() + (width - rowWidth) / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = getY() + i * itemHeight - (int) scroll;
            // Rows wholly outside the list are skipped and a partly visible row is recorded whole;
            // the game draws such a row cut off at the list's edges.
            if (top + itemHeight <= getY() || top >= getY() + height) continue;
            Entry<E> e = entries.get(i);
            e.x = rowX; e.y = top; e.width = rowWidth; e.height = itemHeight;
            // Every row is told it is not hovered, whatever the mouse position; the game passes
            // whether the mouse is over that row.
            e.extractContent(graphics, mouseX, mouseY, false, partialTick);
        }
    }

    @Override protected String kind() { return "list"; }

    public abstract static class Entry<E extends Entry<E>> implements ContainerEventHandler {
        private int x, y, width, height;

        public int getX() { return x; }
        public int getY() { return y; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public abstract void extractContent(GuiGraphicsExtractor extractor, int mouseX, int mouseY, boolean hovered, float partialTick);
        public abstract List<? extends NarratableEntry> narratables();
    }
}
