// Stand-in for Minecraft's GuiGraphicsExtractor: records each drawn text and widget as a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();
    private final List<AbstractWidget> widgets = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) { line("text " + quote(text.getString()) + " @" + x + "," + y); }
    public void widget(AbstractWidget widget, String line) { widgets.add(widget); line(line); }
    public void line(String line) { lines.add(line); }
    public List<String> lines() { return lines; }
    public List<AbstractWidget> widgets() { return widgets; }

    /** Quotes text as shown: formatting codes (§x) dropped, line breaks written as \n. */
    public static String quote(String s) { return "\"" + s.replaceAll("§.", "").replace("\n", "\\n") + "\""; }
}
