// Stand-in for Minecraft's Block: a block type with its fluid and the item it drops as.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    private final Fluid fluid;
    private final String item;
    private final BlockState state = new BlockState(this);

    public Block(Fluid fluid, String item) { this.fluid = fluid; this.item = item; }
    public Fluid fluid() { return fluid; }
    public BlockState defaultBlockState() { return state; }
    /**
     * Reads a stored item id, while Minecraft maps blocks to items as block items register.
     */
    public Item asItem() { return item == null ? Items.AIR : BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(item)); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
