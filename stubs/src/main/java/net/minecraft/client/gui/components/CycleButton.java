// Stand-in for Minecraft's CycleButton: cycles through values on press and reports the new value.
package net.minecraft.client.gui.components;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> toText;
    private final Function<T, Tooltip> tooltips;
    private final OnValueChange<T> listener;
    private T value;

    private CycleButton(int x, int y, int w, int h, Component caption, Builder<T> b, OnValueChange<T> listener) {
        super(x, y, w, h, caption);
        this.caption = caption; this.values = b.values; this.toText = b.toText; this.tooltips = b.tooltips; this.listener = listener;
        setValue(b.initial);
    }

    public static <T> Builder<T> builder(Function<T, Component> toText, T initial) { return new Builder<>(toText, initial); }

    public static Builder<Boolean> booleanBuilder(Component on, Component off, boolean initial) {
        return new Builder<Boolean>(v -> v ? on : off, initial).withValues(List.of(true, false));
    }

    public T getValue() { return value; }

    /** Shows the value as "Caption: Value", or the value alone when the caption is empty. */
    public void setValue(T value) {
        this.value = value;
        String v = toText.apply(value).getString(), c = caption.getString();
        // An empty caption shows the value alone here; the game shows the value alone only for
        // buttons built to display only the value, and otherwise always formats caption and value
        // together.
        setMessage(Component.literal(c.isEmpty() ? v : c + ": " + v));
        if (tooltips != null) setTooltip(tooltips.apply(value));
    }

    /** Moves to the next value (wrapping round) and tells the listener. */
    @Override public void onPress() {
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        if (listener != null) listener.onValueChange(this, value);
    }

    @Override protected String kind() { return "cycle"; }

    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private final T initial;
        private List<T> values;
        private Function<T, Tooltip> tooltips;

        Builder(Function<T, Component> toText, T initial) { this.toText = toText; this.initial = initial; this.values = List.of(initial); }

        public Builder<T> withValues(Collection<T> values) { this.values = List.copyOf(values); return this; }
        public Builder<T> withTooltip(Function<T, Tooltip> tooltips) { this.tooltips = tooltips; return this; }
        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, caption, this, listener);
        }
    }
}
