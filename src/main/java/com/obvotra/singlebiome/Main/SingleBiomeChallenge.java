package com.obvotra.singlebiome.Main;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

@Mod(SingleBiomeChallenge.MODID)
public class SingleBiomeChallenge {
    public static final String MODID = "singlebiomechallenge";
    public static final Logger LOGGER = LogUtils.getLogger();

    // The constructor takes the ModContainer as a parameter
    public SingleBiomeChallenge(ModContainer modContainer) {
        // --- CONFIG REGISTRATION ---
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Supplies NeoForge's generated config screen for the mod list, built from the COMMON spec
        // registered above. A constructor reference keeps the client-only screen class out of
        // this class's own code, so a dedicated server can load it.
        ModLoadingContext.get().registerExtensionPoint(
                IConfigScreenFactory.class,
                () -> ConfigurationScreen::new
        );
        LOGGER.info("SingleBiomeChallenge mod initialized");
    }
}
