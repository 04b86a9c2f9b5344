// Stand-in for Minecraft's client: the current screen and player, and the host's typed-command loop (shared/HOST.md).
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<Runnable> pendingWork = new ArrayList<>();
    public LocalPlayer player;
    public MinecraftServer server;
    public Screen screen;
    /**
     * The GUI size is kept in plain fields, 427 by 240 until the size command changes it; the game
     * takes it from its window's scaled size.
     */
    public int width = 427, height = 240;
    private final LevelStorageSource levelSource;

    public Minecraft(Path gameDir) {
        instance = this;
        levelSource = new LevelStorageSource(gameDir.resolve("saves"));
    }

    public static Minecraft getInstance() { return instance; }

    public LevelStorageSource getLevelSource() { return levelSource; }

    /** As in the game, a screen shown (again) is laid out anew at the window's size. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Nothing is called on the screen being replaced, and null leaves no screen at all; the
        // game first calls removed() on the old screen and shows the title screen when null is set
        // outside a world.
        if (screen != null) screen.init(width, height);
    }

    /** Create World's "Create New World": a new save folder named after the world, then the player joins. */
    public void createWorld(String name, boolean creative, boolean allowCommands) {
        String base = name.replaceAll("[^A-Za-z0-9 _-]", "_").trim();
        if (base.isEmpty()) base = "World";
        String id = base;
        for (int i = 1; Files.exists(levelSource.getBaseDir().resolve(id)); i++) id = base + " (" + i + ")";
        join(MinecraftServer.start(levelSource.getBaseDir().resolve(id), true, creative, allowCommands));
    }

    public void playWorld(String levelId) {
        join(MinecraftServer.start(levelSource.getBaseDir().resolve(levelId), false, false, false));
    }

    private void join(MinecraftServer started) {
        server = started;
        player = new LocalPlayer(server.player());
        setScreen(null);
    }

    /** One game tick: the server's players, then the client player, then work enqueued by payload handlers. */
    public void tick() {
        // The server ticks on this thread, one step ahead of the client; the game's integrated
        // server runs its ticks on a thread of its own.
        server.tick();
        clientTick();
        List<Runnable> work = new ArrayList<>(pendingWork);
        pendingWork.clear();
        work.forEach(Runnable::run);
    }

    private void clientTick() {
        // A client tick here only posts the local player's post-tick event; the game's client tick
        // also ticks the open screen, handles key mappings and ticks the level.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    public void run(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("exit")) break;
            String out;
            try {
                out = command(line);
            } catch (RuntimeException e) {
                out = "error: " + e;
                e.printStackTrace(System.out);
            }
            if (!out.isEmpty()) System.out.println(out);
            System.out.print(screen != null ? Screen.frame(screen) : player != null ? "(in game)\n" : "(title screen)\n");
            if (server != null) server.player().takeMessages().forEach(m -> System.out.println("chat: " + m));
        }
        if (server != null) quit();
    }

    private String command(String line) {
        String[] words = line.split(" ");
        String name = words[0], rest = line.substring(name.length()).trim();
        List<String> args = Arrays.asList(words).subList(1, words.length);
        switch (name) {
            case "create" -> setScreen(new CreateWorldScreen(screen));
            case "worlds" -> {
                return String.join("\n", levelSource.loadLevelSummaries().stream().map(LevelSummary::getLevelId).toList());
            }
            case "play" -> playWorld(rest);
            case "recreate" -> new WorldSelectionList.WorldListEntry(new LevelSummary(rest)).recreateWorld();
            case "config" -> {
                var container = ModLoader.MODS.values().iterator().next();
                setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, screen));
            }
            case "click" -> {
                int n = 1;
                if (args.size() > 1 && args.getLast().matches("\\d+")) {
                    n = Integer.parseInt(args.getLast());
                    rest = rest.substring(0, rest.lastIndexOf(' '));
                }
                return screen == null ? "no screen" : Screen.click(screen, rest, n);
            }
            case "type" -> {
                return screen == null ? "no screen" : Screen.type(screen, rest);
            }
            case "size" -> {
                width = Integer.parseInt(args.get(0));
                height = Integer.parseInt(args.get(1));
                setScreen(screen);
            }
            case "key" -> {
                if (rest.equalsIgnoreCase("escape")) {
                    if (screen != null) screen.onClose();
                } else if (player != null) {
                    // A key mapping is seen on the next client tick, in game with no screen open only.
                    int key = rest.toUpperCase().charAt(0);
                    if (screen == null) keyMappings.stream().filter(k -> k.getKeyCode() == key).forEach(KeyMapping::click);
                    clientTick();
                }
            }
            case "tick" -> {
                if (server == null) return "not in a world";
                int n = args.isEmpty() ? 1 : Integer.parseInt(args.get(0));
                for (int i = 0; i < n; i++) tick();
            }
            case "quit" -> quit();
            default -> {
                String out = server == null ? null : server.command(name, args);
                if (out == null) return server == null ? "not in a world" : "unknown command " + name;
                return out;
            }
        }
        return "";
    }

    /** Saves and leaves the world to the title screen. */
    private void quit() {
        server.stop();
        server = null;
        player = null;
        screen = null;
    }
}
