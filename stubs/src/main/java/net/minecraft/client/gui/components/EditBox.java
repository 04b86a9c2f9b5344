// Stand-in for Minecraft's EditBox: a text field whose value passes a filter and is reported to a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component hint) { super(x, y, width, height, hint); }

    public String getValue() { return value; }
    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    /** Text the filter rejects is ignored; the responder hears of a changed value. */
    public void setValue(String text) {
        // Unlike Minecraft's EditBox, text is never cut to a length cap, and equal text skips the
        // responder.
        if (!filter.test(text) || text.equals(value)) return;
        value = text;
        if (responder != null) responder.accept(text);
    }

    @Override protected String kind() { return "edit"; }
    @Override protected String describe() { return GuiGraphicsExtractor.quote(value) + " hint=" + GuiGraphicsExtractor.quote(getMessage().getString()); }
}
