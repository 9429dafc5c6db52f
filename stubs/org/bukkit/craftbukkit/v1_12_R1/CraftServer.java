// Stand-in server: CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.*;
import java.lang.reflect.*;
import java.util.AbstractMap.SimpleEntry;
import java.util.*;
import java.util.Map.Entry;

import net.md_5.bungee.api.*;
import net.milkbowl.vault.economy.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: the host's part for one plugin, driven by console lines (see README.md).
 */
public class CraftServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    final PrintStream out;
    private final File root;
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, CraftWorld> worlds = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<String> enabled = new HashSet<>();
    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final MemoryEconomy economy = new MemoryEconomy();
    private final CommandSender console;
    private JavaPlugin plugin;
    private WorldGuardPlugin worldGuard;
    private long ticks;

    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        services.put(Economy.class, economy);
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println("[console] " + ChatColor.stripColor(message));
            }

            @Override
            public String getName() {
                return "console";
            }
        };
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("target/server"), System.out);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.execute(line); line = in.readLine()) {
        }
        server.disable();
    }

    /**
     * Loads plugin.yml from the classpath, then creates and enables its main class.
     */
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        load(plugin, description);
        plugin.onEnable();
        out.println("enabled " + plugin.getName());
    }

    private void load(JavaPlugin plugin, Map<String, Object> description) {
        plugin.init(description, new File(root, "plugins/" + description.get("name")));
        plugins.put(plugin.getName(), plugin);
        enabled.add(plugin.getName());
    }

    /**
     * Only calls onDisable and clears the enabled flag, so the plugin's tasks, listeners and
     * services stay registered; Bukkit's disablePlugin cancels and unregisters them as well.
     */
    public void disable() {
        plugin.onDisable();
        enabled.remove(plugin.getName());
        out.println("disabled " + plugin.getName());
    }

    /**
     * Runs one console line; false once it is "stop".
     */
    public boolean execute(String line) {
        String[] a = line.trim().split("\\s+");
        CraftPlayer player = a.length > 1 ? players.get(a[1]) : null;
        try {
            switch (a[0]) {
                case "join":
                    player = new CraftPlayer(this, a[1], new Location(world("world"), 0, 64, 0));
                    players.put(a[1], player);
                    economy.depositPlayer(player, a.length > 2 ? Double.parseDouble(a[2]) : 0);
                    break;
                case "cmd":
                    command(a[1].equals("console") ? console : player, a[2], Arrays.copyOfRange(a, 3, a.length));
                    break;
                case "click":
                    click(player, Integer.parseInt(a[2]), a.length > 3 && a[3].equals("shift"), a.length > 4 ? Integer.parseInt(a[4]) : -1);
                    break;
                case "hold":
                    PlayerItemHeldEvent held = new PlayerItemHeldEvent(player, Integer.parseInt(a[2]));
                    callEvent(held);
                    if (!held.isCancelled())
                        player.inventory.held = held.getNewSlot();
                    break;
                case "swap":
                    ItemStack main = player.inventory.getItemInMainHand();
                    ItemStack off = player.inventory.getItemInOffHand();
                    PlayerSwapHandItemsEvent swap = new PlayerSwapHandItemsEvent(player, off, main);
                    callEvent(swap);
                    if (!swap.isCancelled()) {
                        player.inventory.setItemInMainHand(off);
                        player.inventory.setItemInOffHand(main);
                    }
                    break;
                case "use":
                    callEvent(new PlayerInteractEvent(player, a.length > 2 && a[2].equals("off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
                    break;
                case "eat":
                    ItemStack food = player.inventory.getItemInMainHand();
                    PlayerItemConsumeEvent eat = new PlayerItemConsumeEvent(player, food);
                    callEvent(eat);
                    if (!eat.isCancelled() && food != null) {
                        food.setAmount(food.getAmount() - 1);
                        if (food.getAmount() == 0)
                            player.inventory.setItemInMainHand(null);
                    }
                    break;
                case "close":
                    player.closeInventory();
                    break;
                case "give":
                    player.inventory.addItem(new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                    break;
                case "tp":
                    player.location = new Location(a.length > 5 ? world(a[5]) : player.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    break;
                case "look":
                    player.target = player.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                    player.target.setType(Material.valueOf(a[5]));
                    break;
                case "protect":
                    if (worldGuard == null)
                        load(worldGuard = new WorldGuardPlugin(), Collections.singletonMap("name", "WorldGuard"));
                    worldGuard.protect(world("world").getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                    break;
                case "tick":
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--)
                        tick();
                    break;
                case "show":
                    show(player);
                    break;
                case "stop":
                    return false;
                default:
                    out.println("unknown line: " + line);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        return true;
    }

    private CraftWorld world(String name) {
        return worlds.computeIfAbsent(name, key -> new CraftWorld(this, key));
    }

    private void command(CommandSender sender, String label, String[] args) {
        PluginCommand command = plugin.getCommand(label);
        if (command == null)
            out.println("unknown command: " + label);
        else if (!command.getExecutor().onCommand(sender, command, label, args))
            sender.sendMessage(command.getUsage().replace("<command>", label));
    }

    /**
     * An uncancelled plain click swaps the cursor with the clicked slot.
     */
    private void click(CraftPlayer player, int rawSlot, boolean shift, int hotbarKey) {
        InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), rawSlot, shift, hotbarKey, player.cursor);
        callEvent(click);
        out.println(player.getName() + ": click " + rawSlot + (click.isCancelled() ? " cancelled" : " not cancelled"));
        if (!click.isCancelled() && !shift && hotbarKey < 0) {
            ItemStack picked = click.getCurrentItem();
            click.getClickedInventory().setItem(click.getSlot(), player.cursor);
            player.cursor = picked;
        }
    }

    private void show(CraftPlayer player) {
        String name = player.getName() + ": ";
        Location at = player.location;
        out.println(name + "held " + player.inventory.held + ", exp " + player.exp + ", max health " + player.maxHealth + ", balance "
                + economy.getBalance(player) + ", at " + player.getWorld().name + " " + at.getX() + " " + at.getY() + " " + at.getZ());
        for (int i = 0; i < player.inventory.items.length; i++)
            if (player.inventory.items[i] != null)
                out.println(name + (i == 40 ? "off hand" : "slot " + i) + " = " + describe(player.inventory.items[i]));
        if (player.open != null) {
            out.println(name + "open \"" + ChatColor.stripColor(player.open.title) + "\"");
            for (int i = 0; i < player.open.items.length; i++)
                if (player.open.items[i] != null)
                    out.println(name + "open slot " + i + " = " + describe(player.open.items[i]));
        }
    }

    static String describe(ItemStack item) {
        return item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount() + item.getItemMeta();
    }

    /**
     * Calls each handler that takes the event, by priority, skipping ignoreCancelled ones for a
     * cancelled event; a handler's exception is printed and the others still run.
     */
    void callEvent(Event event) {
        for (Entry<Listener, Method> handler : handlers) {
            Method method = handler.getValue();
            boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (method.getParameterTypes()[0].isInstance(event) && !(cancelled && method.getAnnotation(EventHandler.class).ignoreCancelled()))
                try {
                    method.invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    out.println("error in " + method.getName() + ": " + (e.getCause() == null ? e : e.getCause()));
                }
        }
    }

    private void tick() {
        ticks++;
        for (Task task : new ArrayList<>(tasks))
            if (task.next == ticks && tasks.contains(task)) {
                if (task.period > 0)
                    task.next += task.period;
                else
                    tasks.remove(task);
                task.runnable.run();
            }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, through getMethods, so a private @EventHandler method is
        // never registered here, where Bukkit also scans declared methods; the stable sort keeps
        // registration order within one priority.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new SimpleEntry<>(listener, method));
        handlers.sort((x, y) -> x.getValue().getAnnotation(EventHandler.class).priority().compareTo(y.getValue().getAnnotation(EventHandler.class).priority()));
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        return runTaskTimer(plugin, runnable, 0, 0);
    }

    /**
     * A delay below one tick runs on the next tick; a period below one runs once.
     */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, ticks + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    /**
     * Returns the number of pending tasks, which can repeat once earlier tasks finish, where
     * Bukkit returns the new task's unique id.
     */
    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        runTaskTimer(plugin, runnable, delay, 0);
        return tasks.size();
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return players.values();
    }

    /**
     * The size is not checked here, where Bukkit throws IllegalArgumentException for a chest size
     * that is not a multiple of 9.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }

    /**
     * Every type but PLAYER gets 27 slots here, so CRAFTING does too, where Bukkit's default size
     * for CRAFTING is 5.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, type == InventoryType.PLAYER ? 41 : 27, title);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    private static class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        long next;
        final long period;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
