// Stand-in for Minecraft's Screen: holds widgets, draws them as text lines; host helpers frame/click/type drive it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private boolean initialized;

    protected Screen(Component title) { this.title = title; }

    /** Lays the screen out at the given size: built by init() when first shown, then by repositionElements(). */
    public final void init(int width, int height) {
        this.width = width; this.height = height;
        this.font = Minecraft.getInstance().font;
        if (initialized) repositionElements();
        else { initialized = true; init(); }
    }

    protected void init() {}
    /** A screen shown again or resized: by default its widgets are cleared and init() runs anew. */
    protected void repositionElements() { clearWidgets(); init(); }
    public Component getTitle() { return title; }
    public List<? extends GuiEventListener> children() { return Collections.unmodifiableList(children); }
    public void onClose() { Minecraft.getInstance().setScreen(null); }
    public boolean isPauseScreen() { return true; }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
    protected <T extends GuiEventListener> T addWidget(T widget) { children.add(widget); return widget; }
    protected void removeWidget(GuiEventListener widget) { renderables.remove(widget); children.remove(widget); }
    protected void clearWidgets() { renderables.clear(); children.clear(); }

    /** Draws the renderable widgets in the order they were added. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : List.copyOf(renderables)) w.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private static GuiGraphicsExtractor draw(Screen s) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        s.extractRenderState(g, -1, -1, 0);
        return g;
    }

    /** Host: one frame of the screen as text, "== title" then one line per drawn text or widget. */
    public static String frame(Screen s) {
        StringBuilder b = new StringBuilder("== ").append(s.title.getString()).append('\n');
        for (String line : draw(s).lines()) b.append(line).append('\n');
        return b.toString();
    }

    /** Host: presses the nth (1-based) drawn, visible, active button or cycle button whose label contains text. */
    public static String click(Screen s, String text, int n) {
        for (AbstractWidget w : draw(s).widgets())
            if ((w instanceof Button || w instanceof CycleButton) && w.visible && w.active && w.getMessage().getString().replaceAll("§.", "").contains(text) && --n == 0) {
                w.onPress();
                return "";
            }
        return "no widget '" + text + "'";
    }

    /** Host: replaces the value of the first drawn, visible edit box, through its filter and responder. */
    public static String type(Screen s, String text) {
        for (AbstractWidget w : draw(s).widgets())
            if (w instanceof EditBox box && w.visible) { box.setValue(text); return ""; }
        return "no edit box";
    }
}
