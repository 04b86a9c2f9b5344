// Stand-in for Minecraft's player Inventory: 36 slots of item stacks.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/**
 * Only the 36 main slots exist, with no armor or offhand, and stacks cap at 64 rather than at each
 * item's max stack size.
 */
public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() { Arrays.fill(slots, ItemStack.EMPTY); }
    public int getContainerSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    /** Fills matching stacks up to 64, then empty slots; false when some did not fit. */
    public boolean add(ItemStack stack) {
        int left = stack.getCount();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int i = 0; i < slots.length && left > 0; i++) {
                ItemStack s = slots[i];
                if (pass == 0 && !s.isEmpty() && s.is(stack.getItem())) {
                    int n = Math.min(left, 64 - s.getCount());
                    s.setCount(s.getCount() + n);
                    left -= n;
                } else if (pass == 1 && s.isEmpty()) {
                    int n = Math.min(left, 64);
                    slots[i] = new ItemStack(stack.getItem(), n);
                    left -= n;
                }
            }
        }
        return left == 0;
    }
}
