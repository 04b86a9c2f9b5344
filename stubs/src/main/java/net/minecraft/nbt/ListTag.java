// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override public Tag get(int i) { return tags.get(i); }
    @Override public int size() { return tags.size(); }
    @Override public Tag set(int i, Tag tag) { return tags.set(i, tag); }
    @Override public void add(int i, Tag tag) { tags.add(i, tag); }
    @Override public Tag remove(int i) { return tags.remove(i); }
    @Override public byte getId() { return 9; }

    /**
     * Ids go per element; Minecraft writes one element id before the count.
     */
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(tags.size());
        for (Tag t : tags) {
            out.writeByte(t.getId());
            t.write(out);
        }
    }
}
