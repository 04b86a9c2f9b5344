/*
 * Mixin invoker interface that exposes EnderDragonFight's spawnExitPortal method so other code can
 * call it directly.
 */
package com.obvotra.singlebiome.Utilities.Mixins.server;

import net.minecraft.world.level.dimension.end.EnderDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(EnderDragonFight.class)
public interface EndDragonFightInvoker {
    @Invoker("spawnExitPortal")
    void singlebiome$spawnExitPortal(boolean pre);
}
