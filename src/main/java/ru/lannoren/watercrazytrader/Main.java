/*
 * Runs a Bukkit plugin that sells perk items from a config-driven chest shop and routes game
 * events to the perk each item carries. A bought item gets an NBT string under TAG holding a perk
 * id, and getItemPerk maps that string back to one shared instance in PERKS. Interact, held, swap,
 * consume and inventory-close handlers pass the player to perks implementing Usable, Heldable or
 * Consumeable, and a repeating PerksTracker task ticks every Tickable perk. onEnable must fetch
 * the economy before initPerks and GuiManager, since both keep that reference, and must fill PERKS
 * before events and the timer start.
 */
package ru.lannoren.watercrazytrader;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.logging.Level;

import javax.annotation.Nonnull;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import ru.lannoren.watercrazytrader.gui.GuiBuilder;
import ru.lannoren.watercrazytrader.gui.GuiHolder;
import ru.lannoren.watercrazytrader.gui.ItemBuilder;
import ru.lannoren.watercrazytrader.nbt.NBTEditor;
import ru.lannoren.watercrazytrader.nbt.impl.NBTEditor_1_12_R1;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.collection.ExpGeneratorPerk;
import ru.lannoren.watercrazytrader.perk.collection.GodPickaxePerk;
import ru.lannoren.watercrazytrader.perk.collection.HealthPerk;
import ru.lannoren.watercrazytrader.perk.collection.MoneyGeneratorPerk;
import ru.lannoren.watercrazytrader.perk.collection.SpectatorPerk;
import ru.lannoren.watercrazytrader.perk.data.Consumeable;
import ru.lannoren.watercrazytrader.perk.data.Heldable;
import ru.lannoren.watercrazytrader.perk.data.Tickable;
import ru.lannoren.watercrazytrader.perk.data.Usable;

public class Main extends JavaPlugin implements Listener{

    /**
     * NBT key under which a purchased item stores its perk id; the shop writes it and getItemPerk
     * reads it.
     */
    private  final String TAG = "water_crazy_trader_perk";
    private Economy economy;
    private NBTEditor NBTEDITOR;

    private GuiManager gui;

    /**
     * Perk id to the single perk instance used for every item, event and tick; filled once by
     * initPerks.
     */
    private HashMap<String , ItemPerk> PERKS;

    @Override
    public void onEnable(){
        // Fetched first because MoneyGeneratorPerk and GuiManager take this reference when they
        // are built.
        economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        NBTEDITOR = new NBTEditor_1_12_R1();
        // Writes the bundled config only if none exists yet, so config reads in the shop find a
        // file.
        saveDefaultConfig();
        initPerks();
        gui = new GuiManager(this , economy);

        Bukkit.getPluginManager().registerEvents(this , this);
        getCommand("watercrazytrader").setExecutor(new WaterCrazyTraderCommand(this));

        // The first tick runs after 5 server ticks, then every 20 ticks (one second at the
        // standard 20 ticks per second).
        Bukkit.getScheduler().runTaskTimer(this , new PerksTracker() , 5L , 20L);
    }

    @Override
    public void onDisable(){
        // Shop views are closed here so none remains open once the plugin that handles their
        // clicks is disabled.
        for (Player player : Bukkit.getOnlinePlayers())
            if(player.getOpenInventory().getTopInventory().getHolder() instanceof GuiHolder)
                player.closeInventory();
        // Stops the PerksTracker timer started in onEnable.
        Bukkit.getScheduler().cancelTasks(this);
    }

    /**
     * LOWEST runs this before other listeners, and ignoreCancelled skips interactions already
     * cancelled. The hand can be null, in which case getItem reads the main hand and onUse is told
     * HAND.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event){
        ItemStack item = getItem(event.getPlayer() , event.getHand());
        if(item != null){
            ItemPerk perk = getItemPerk(item);
            if(perk != null)
                if(perk instanceof Usable)
                    ((Usable) perk).onUse(event.getPlayer() , event.getHand() == null ? EquipmentSlot.HAND : event.getHand());
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event){
        // Only the player's own inventory view (type CRAFTING) counts; when it closes, the
        // off-hand item's Heldable perk gets onHeld with OFF_HAND.
        if(event.getInventory().getType() == InventoryType.CRAFTING)
            if(event.getPlayer() instanceof Player){
                ItemStack off = event.getPlayer().getEquipment().getItemInOffHand();
                if(off != null){
                    ItemPerk perk = getItemPerk(off);
                    if(perk != null)
                        if(perk instanceof Heldable)
                            ((Heldable) perk).onHeld((Player) event.getPlayer() , EquipmentSlot.OFF_HAND);
                }
            }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerSwapItems(PlayerSwapHandItemsEvent event){
        // Both hands are checked, each item reported with the hand it ends up in after the swap.
        ItemStack main = event.getMainHandItem();
        if(main != null){
            ItemPerk perk = getItemPerk(main);
            if(perk != null)
                if(perk instanceof Heldable)
                    ((Heldable) perk).onHeld(event.getPlayer() , EquipmentSlot.HAND);
        }
        ItemStack off = event.getOffHandItem();
        if(off != null){
            ItemPerk perk = getItemPerk(off);
            if(perk != null)
                if(perk instanceof Heldable)
                    ((Heldable) perk).onHeld(event.getPlayer() , EquipmentSlot.OFF_HAND);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerHeldItem(PlayerItemHeldEvent event){
        // The item is read from the inventory at the new hotbar index, since the event fires
        // before the hand switches to it.
        ItemStack item = event.getPlayer().getInventory().getItem(event.getNewSlot());
        if(item != null){
            ItemPerk perk = getItemPerk(item);
            if(perk != null)
                if(perk instanceof Heldable)
                    ((Heldable) perk).onHeld(event.getPlayer() , EquipmentSlot.HAND);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onItemConsume(PlayerItemConsumeEvent event){
        ItemStack item = event.getItem();
        if(item != null){
            ItemPerk perk = getItemPerk(item);
            if(perk != null)
                if(perk instanceof Consumeable)
                    ((Consumeable) perk).onConsume(event.getPlayer());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {
            final Player player = ((Player) e.getWhoClicked());

            if (e.getClickedInventory() !=null) {

                // A click inside a shop inventory runs the action bound to that slot, if any.
                if (e.getClickedInventory().getHolder() instanceof GuiHolder) {
                    // Exceptions from a slot's click action are logged, not thrown, so a failing
                    // action neither breaks event handling nor lets the click through uncancelled.
                    try {
                        ((GuiHolder) e.getClickedInventory().getHolder()).click(e.getSlot());
                    } catch (Exception ex) {
                        getLogger().log(Level.SEVERE, "Shop slot action failed for " + player.getName(), ex);
                    }
                }
            }


            // While a shop is the top inventory, clicks anywhere in the view, including the
            // player's own inventory, are checked so items cannot move into or out of the shop.
            if (player.getOpenInventory().getTopInventory().getHolder() instanceof GuiHolder) {

                // For number-key hotbar moves the clicked slot may be empty while the hotbar item
                // would still move, so the hotbar item is checked instead.
                ItemStack cur = e.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD || e.getAction() == InventoryAction.HOTBAR_SWAP ?
                        e.getView().getBottomInventory().getItem(e.getHotbarButton())
                        : e.getCurrentItem();


                ItemStack cursor = e.getCursor();

                // A shift-click, or any stack under the click or on the cursor, cancels the click.
                if (e.isShiftClick() || cur != null || cursor != null) {
                    e.setCancelled(true);
                }
            }
        }
    }


    /**
     * Compares by id, so false when the item has no tag, a non-string tag, or an unregistered id;
     * perk must not be null.
     */
    public boolean hasItemPerk(ItemStack item , ItemPerk perk){
        ItemPerk p = getItemPerk(item);
        return p != null && p.getId().equals(perk.getId());
    }

    /**
     * Returns null for a missing tag, a tag that is not a String, or an id absent from PERKS; for
     * example, a tag "x" with no perk of id "x" gives null.
     */
    private ItemPerk getItemPerk(@Nonnull ItemStack item){
        Preconditions.checkNotNull(item , "Item cannot be null");
        if(!NBTEDITOR.hasTag(item, TAG))
            return null;
        Object tag = NBTEDITOR.getValue(item, TAG);
        if(!(tag instanceof String))
            return null;
        return PERKS.get(tag);
    }

    public GuiManager getGuiManager() {
        return gui;
    }

    /**
     * Any slot other than HAND or OFF_HAND, null included, falls back to the main hand.
     */
    public ItemStack getItem(Player player , EquipmentSlot slot){
        if(slot == EquipmentSlot.HAND)
            return player.getInventory().getItemInMainHand();
        else if(slot == EquipmentSlot.OFF_HAND)
            return player.getInventory().getItemInOffHand();
        else
            return player.getInventory().getItemInMainHand();
    }

    /**
     * Each perk is keyed by its own getId; if two perks shared an id, only the one put later would
     * stay.
     */
    private void initPerks(){
        PERKS = Maps.newHashMap();

        ExpGeneratorPerk exp = new ExpGeneratorPerk(this);
        PERKS.put(exp.getId() , exp);

        GodPickaxePerk god = new GodPickaxePerk(this);
        PERKS.put(god.getId() , god);

        HealthPerk health = new HealthPerk(this);
        PERKS.put(health.getId() , health);

        MoneyGeneratorPerk money = new MoneyGeneratorPerk(this , economy);
        PERKS.put(money.getId() , money);

        SpectatorPerk spectator = new SpectatorPerk(this);
        PERKS.put(spectator.getId() , spectator);
    }

    /**
     * Builds a new shop from the current config on every open, so config edits show on the next
     * open.
     */
    class GuiManager{
        private Main plugin;
        private Economy economy;

        public GuiManager(Main plugin , Economy economy){
            this.plugin = plugin;
            this.economy = economy;
        }

        public void open(Player player){
            GuiBuilder gui = new GuiBuilder(plugin.getConfig().getInt("gui.rows"), plugin.getConfig().getString("gui.title"));

            // Decorative entries, each with slot, id, name and lore, placed without a click
            // action.
            ConfigurationSection unusedItems = plugin.getConfig().getConfigurationSection("gui.unusedItems");
            if(unusedItems != null)
                unusedItems.getValues(false).keySet().forEach(key -> {
                    gui.item(unusedItems.getInt(key + ".slot")
                            , ItemBuilder.newBuilder(unusedItems.getString(key + ".id"))
                                    .setName(unusedItems.getString(key + ".name"))
                                    .setLore(unusedItems.getStringList(key + ".lore")).create());
                });

            // The six-row layout fills slots 0–8 and the left and right edge columns (9/17 through
            // 45/53) with panes, adds panes at 39–41, 46, 47, 51 and 52, and puts feathers at
            // 48–50.
            if(plugin.getConfig().getInt("gui.rows") == 6){
                gui.item(0 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(1 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(2 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(3 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(4 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(5 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(6 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(7 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(8 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(9 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(17 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(18 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(26 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(27 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(35 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(36 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(44 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(45 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(53 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(39 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(40 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(46 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(47 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(51 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));
                gui.item(52 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(41 , new ItemStack(Material.STAINED_GLASS_PANE , 1, (short)1));

                gui.item(48 , new ItemStack(Material.FEATHER , 1));
                gui.item(49 , new ItemStack(Material.FEATHER , 1));
                gui.item(50 , new ItemStack(Material.FEATHER , 1));
            }

            // Each entry under this key gives slot, id, name, lore, price and perk; its click
            // action is the purchase below.
            ConfigurationSection sellable = plugin.getConfig().getConfigurationSection("gui.sallableItems");
            if(sellable != null)
                sellable.getValues(false).keySet().forEach(key -> {
                    gui.item(sellable.getInt(key + ".slot") , ItemBuilder
                            .newBuilder(sellable.getString(key + ".id"))
                            .setName(sellable.getString(key + ".name"))
                            .setLore(sellable.getStringList(key + ".lore"))
                            .create(), () -> {
                        // Price is read at click time from the section captured when the shop
                        // opened.
                        double money = sellable.getDouble(key + ".price");
                        if(!economy.has(player, money)){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&' , plugin.getConfig().getString("messages.noMoney")
                                    .replace("%money%" , Double.toString(money - economy.getBalance(player)))));
                            return;
                        }
                        // firstEmpty returns -1 when no slot is empty; checked before withdrawal
                        // so a full inventory is not charged.
                        if(player.getInventory().firstEmpty() == -1){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&' , plugin.getConfig().getString("messages.fullInventory")));
                            return;
                        }

                        // Withdrawal comes only after both checks have passed.
                        EconomyResponse response = economy.withdrawPlayer(player , money);

                        if(!response.transactionSuccess()){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&' , plugin.getConfig().getString("messages.transactionError")
                                    .replace("%error%" , response.errorMessage)));
                        }else{
                            // A fresh stack is built from the same entry, so the icon shown in the
                            // shop is left untouched.
                            ItemStack item = ItemBuilder
                                    .newBuilder(sellable.getString(key + ".id"))
                                    .setName(sellable.getString(key + ".name"))
                                    .setLore(sellable.getStringList(key + ".lore"))
                                    .create();
                            // Mark the bought item with its perk id
                            ItemStack modified = plugin.NBTEDITOR.setTag(item, TAG, sellable.getString(key + ".perk"));
                            // The stack returned by setTag is the one given, not item.
                            player.getInventory().addItem(modified);
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&' , plugin.getConfig().getString("messages.transactionSuccess")));
                            // Closing is deferred to the next tick because this action runs inside
                            // the click event handler.
                            Bukkit.getScheduler().runTask(plugin, player.getOpenInventory()::close);
                        }
                    });
                });

            gui.open(player);
        }
    }

    /**
     * Run by the timer from onEnable; each run calls onTick on every Tickable perk in PERKS,
     * whether or not any player holds it.
     */
    public class PerksTracker implements Runnable{

        @Override
        public void run() {
            for (ItemPerk perk : PERKS.values())
                if(perk instanceof Tickable)
                    ((Tickable) perk).onTick();
        }
    }
}
