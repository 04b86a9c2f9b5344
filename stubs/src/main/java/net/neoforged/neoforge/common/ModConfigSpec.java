// Stand-in for NeoForge's ModConfigSpec: commented boolean values kept in a small TOML file (key = true/false).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike NeoForge, which holds values of many types and loads them through the mod's config
 * tracker, this stub defines only boolean values and reads and writes its own key = value file.
 */
public class ModConfigSpec {
    private final List<BooleanValue> values;
    private Path file;

    private ModConfigSpec(List<BooleanValue> values) { this.values = List.copyOf(values); }

    public List<BooleanValue> values() { return values; }

    /** Reads the file's values; an absent file is written with the defaults and comments. */
    public void load(Path file) {
        this.file = file;
        if (!Files.exists(file)) { save(); return; }
        try {
            for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                if (line.strip().startsWith("#") || eq < 0) continue;
                String key = line.substring(0, eq).strip(), val = line.substring(eq + 1).strip();
                for (BooleanValue v : values) if (v.name.equals(key) && val.matches("true|false")) v.value = Boolean.parseBoolean(val);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Writes every value, its comment lines first, to the file last loaded. */
    public void save() {
        if (file == null) return;
        StringBuilder b = new StringBuilder();
        for (BooleanValue v : values) {
            for (String c : v.comment.lines().toList()) b.append("#").append(c).append('\n');
            b.append(v.name).append(" = ").append(v.value).append("\n\n");
        }
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, b);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private final List<String> comments = new ArrayList<>();

        public Builder comment(String comment) { comments.add(comment); return this; }
        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue v = new BooleanValue(name, defaultValue, String.join("\n", comments));
            comments.clear();
            values.add(v);
            return v;
        }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class BooleanValue {
        private final String name, comment;
        private boolean value;

        BooleanValue(String name, boolean defaultValue, String comment) { this.name = name; this.value = defaultValue; this.comment = comment; }

        public Boolean get() { return value; }
        public void set(Boolean value) { this.value = value; }
        public List<String> getPath() { return List.of(name); }
        public String comment() { return comment; }
    }
}
