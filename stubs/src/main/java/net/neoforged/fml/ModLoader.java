// Stand-in for FML's ModLoader: constructs the mods, registers their subscribers and configs, posts the setup events.
package net.neoforged.fml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

    /** Called by the launcher inside the game's class loader; the typed commands follow on in. */
    public static void run(List<String> modClasses, List<String> subscriberClasses, Path gameDir, InputStream in) throws Exception {
        IEventBus bus = NeoForge.EVENT_BUS;
        Minecraft minecraft = new Minecraft(gameDir);
        // 2. Each @Mod class for this side, with the loading context on its mod.
        for (String name : modClasses) {
            Class<?> c = Class.forName(name, true, ModLoader.class.getClassLoader());
            Mod mod = c.getAnnotation(Mod.class);
            if (!Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
            ModContainer container = MODS.computeIfAbsent(mod.value(), ModContainer::new);
            Constructor<?> constructor = c.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == ModContainer.class ? container : t == IEventBus.class ? bus : t == Dist.class ? Dist.CLIENT : null).toArray();
            ModLoadingContext.active = container;
            constructor.newInstance(args);
            ModLoadingContext.active = null;
        }
        // 3. Each @EventBusSubscriber class for this side.
        for (String name : subscriberClasses) {
            Class<?> c = Class.forName(name, true, ModLoader.class.getClassLoader());
            // The bus refuses a class with no @SubscribeEvent method (ModKeyBindings only holds its mapping).
            boolean listens = Arrays.stream(c.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class));
            if (listens && Arrays.asList(c.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) bus.register(c);
        }
        // 4. The configs, written with their defaults when absent.
        for (ModContainer container : MODS.values()) {
            for (ModConfig config : container.getConfigs()) config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
        // 5. Registration and setup events.
        bus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new FMLClientSetupEvent());
        minecraft.run(in);
    }
}
