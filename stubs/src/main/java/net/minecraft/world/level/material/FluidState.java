// Stand-in for Minecraft's FluidState: a block's fluid, matched against fluid tags by name.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }
    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid == Fluid.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return !isEmpty() && tag.location().getPath().equals(fluid.name()); }
}
