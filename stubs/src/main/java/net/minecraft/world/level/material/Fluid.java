// Stand-in for Minecraft's Fluid (with the Fluids constants folded in): empty, water or lava.
package net.minecraft.world.level.material;

public final class Fluid {
    public static final Fluid EMPTY = new Fluid("empty"), WATER = new Fluid("water"), LAVA = new Fluid("lava");
    private final String name;
    private final FluidState state = new FluidState(this);

    private Fluid(String name) { this.name = name; }
    public String name() { return name; }
    public FluidState defaultFluidState() { return state; }
}
