// Stand-in for Minecraft's AbstractWidget: a positioned, labelled widget; drawing records it as a line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, NarratableEntry {
    protected int width, height;
    private int x, y;
    private Component message;
    private Tooltip tooltip;
    public boolean visible = true, active = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidth(int width) { this.width = width; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public Tooltip getTooltip() { return tooltip; }
    /** What a host click does; only buttons react. */
    public void onPress() {}

    /** Records this widget: kind, label, position, size, state marks and tooltip. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // A hidden widget is still recorded here, marked [hidden]; the game draws nothing for a
        // widget that is not visible.
        graphics.widget(this, kind() + " " + describe() + " @" + x + "," + y + " " + width + "x" + height
                + (active ? "" : " [inactive]") + (visible ? "" : " [hidden]")
                + (tooltip == null ? "" : " tip=" + GuiGraphicsExtractor.quote(tooltip.message.getString())));
    }

    protected abstract String kind();
    protected String describe() { return GuiGraphicsExtractor.quote(message.getString()); }

    /**
     * Always NONE here; the game's widget reports FOCUSED or HOVERED while it is focused or
     * hovered.
     */
    @Override public NarrationPriority narrationPriority() { return NarrationPriority.NONE; }
    @Override public void updateNarration(NarrationElementOutput output) { output.add(NarratedElementType.TITLE, message.getString()); }
}
