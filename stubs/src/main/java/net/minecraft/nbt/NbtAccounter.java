// Stand-in for Minecraft's NbtAccounter (read size quota); the host never limits reads.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
