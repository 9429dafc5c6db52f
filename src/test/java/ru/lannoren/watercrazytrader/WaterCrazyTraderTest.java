/*
 * Drives the plugin end to end. Each run boots a new CraftServer in a temporary folder, feeds it
 * text lines such as join, cmd, click, tick, use and show, and returns everything the server
 * printed to its console. The run helper can first write an edited copy of the bundled config.yml,
 * so a test changes one setting through a plain string replace. Assertions then pick printed lines
 * out with matching or contains. The tests cover the shop layout, buying and its refusals, click
 * cancelling, each perk's effect, shutdown, and items whose perk tag is not recognised.
 */
package ru.lannoren.watercrazytrader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the stand-in server's console lines, with the plugin as it joins itself.
 */
class WaterCrazyTraderTest {
    /**
     * Alice runs the shop command; tests send this before each purchase click.
     */
    private static final String SHOP = "cmd Alice watercrazytrader";

    /**
     * Runs inside one test share this folder, so the config saved or written by an earlier run is
     * what the next run finds unless it passes its own edit.
     */
    @TempDir
    File root;

    /**
     * Runs the lines on a new server; a config edit is written to the data folder before enable.
     */
    private String run(UnaryOperator<String> config, String... lines) throws Exception {
        File file = new File(root, "plugins/WaterCrazyTrader/config.yml");
        // An edit is applied to the text of the bundled config.yml and saved before the server
        // starts, so a replace whose target text is not found leaves the defaults in place.
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), config.apply(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is captured as UTF-8 with autoflush and decoded the same way when returned.
        CraftServer server = new CraftServer(root, new PrintStream(out, true, "UTF-8"));
        server.enable();
        // Lines run in order; when execute reports failure the server is disabled, and any later
        // lines are still sent to it.
        for (String line : lines)
            if (!server.execute(line))
                server.disable();
        return out.toString("UTF-8");
    }

    /**
     * String.matches must match the whole line, which is why callers' patterns begin or end with
     * .*; the order of output is kept.
     */
    private static List<String> matching(String out, String regex) {
        return Arrays.stream(out.split("\n")).filter(line -> line.matches(regex)).collect(Collectors.toList());
    }

    @Test
    void enableSavesConfigAndCommandOpensShopForPlayersOnly() throws Exception {
        String out = run(null, "join Alice 500", SHOP, "show Alice", "cmd console watercrazytrader");
        // Line-for-line equality shows that enable saved the bundled config unchanged into the
        // data folder.
        assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(new File(root, "plugins/WaterCrazyTrader/config.yml").toPath()));
        assertTrue(out.contains("[Alice] opens \"Crazy Trader\""));
        List<String> slots = matching(out, "Alice: open slot .*");
        // Expects 26 panes of data value 1, with 53 as the last slot printed.
        assertEquals(26, matching(out, "Alice: open slot \\d+ = STAINED_GLASS_PANE:1 x1").size());
        assertEquals("Alice: open slot 53 = STAINED_GLASS_PANE:1 x1", slots.get(slots.size() - 1));
        // Word index 3 of "Alice: open slot N = ..." is N, so the feathers must sit at 48, 49 and
        // 50.
        assertEquals(Arrays.asList(48, 49, 50), matching(out, ".*FEATHER.*").stream().map(line -> Integer.valueOf(line.split(" ")[3])).collect(Collectors.toList()));
        for (String perk : new String[] {"20 = EXP_BOTTLE x1 \"Exp", "21 = DIAMOND_PICKAXE x1 \"God", "22 = GOLDEN_APPLE x1 \"Health", "23 = GOLD_INGOT x1 \"Money", "24 = EYE_OF_ENDER x1 \"Spectator"})
            assertTrue(out.contains("Alice: open slot " + perk));
        // The console is not a player, so it gets no shop; the checked line is what it receives
        // instead.
        assertTrue(out.contains("[console] /watercrazytrader"));
    }

    @Test
    void buyingTakesPriceGivesTaggedItemAndClosesShopNextTick() throws Exception {
        // A price of 100 taken from 500 leaves 400, and the shop stays open until the next tick
        // closes it.
        String out = run(null, "join Alice 500", SHOP, "click Alice 21", "show Alice", "tick", "show Alice");
        assertTrue(out.contains("[Alice] Thank you for your purchase!\nAlice: click 21 cancelled\nAlice: held 0, exp 0, max health 20.0, balance 400.0"));
        assertTrue(out.contains("Alice: slot 0 = DIAMOND_PICKAXE x1 \"God pickaxe\" [Breaks the block you look at] {water_crazy_trader_perk=godpickaxe}\nAlice: open \"Crazy Trader\""));
        assertTrue(out.contains("[Alice] closes \"Crazy Trader\"\nAlice: held 0"));
    }

    @Test
    void purchaseRefusedTakesNothing() throws Exception {
        String out = run(null, "join Alice 30", SHOP, "click Alice 21", "show Alice");
        // A balance of 30 against a price of 100 gives the shortfall 70.0, and no item reaches
        // slot 0.
        assertTrue(out.contains("[Alice] You need 70.0 more.") && out.contains("balance 30.0") && !out.contains("Alice: slot 0"));
        String[] full = new String[40];
        // Indices 1 to 36 each give 64 stone, a full stack that cannot merge, so all 36 storage
        // slots are filled before the shop opens at index 37.
        Arrays.fill(full, "give Alice STONE 64");
        full[0] = "join Alice 500";
        full[37] = SHOP;
        full[38] = "click Alice 21";
        full[39] = "show Alice";
        out = run(null, full);
        assertTrue(out.contains("[Alice] Your inventory is full.") && out.contains("balance 500.0") && !out.contains("godpickaxe}"));
        // A price of -5 is refused at payment with the message shown, and the balance stays 500.
        out = run(config -> config.replace("price: 100\n      perk: godpickaxe", "price: -5\n      perk: godpickaxe"), "join Alice 500", SHOP, "click Alice 21", "show Alice");
        assertTrue(out.contains("[Alice] Payment failed: Cannot withdraw a negative amount") && out.contains("balance 500.0") && !out.contains("Alice: slot 0"));
    }

    @Test
    void openShopCancelsClicksThatCarryItems() throws Exception {
        String out = run(null, "join Alice", "join Bob", "give Alice STONE", "click Alice 0", SHOP, "click Alice 10", "give Bob STONE", "cmd Bob watercrazytrader",
                "click Bob 10", "click Bob 0", "click Bob 10 shift", "click Bob 54", "click Bob 11 hotbar 0", "click Bob 55", "close Bob", "click Bob 0 shift");
        // Only clicks made while the shop is open are ever cancelled: Bob's plain clicks on 10 and
        // 55 pass, while his clicks on 0 and 54, his shift click and his hotbar swap are
        // cancelled.
        assertEquals(Arrays.asList("Alice: click 0 not cancelled", "Alice: click 10 cancelled", "Bob: click 10 not cancelled", "Bob: click 0 cancelled", "Bob: click 10 cancelled",
                "Bob: click 54 cancelled", "Bob: click 11 cancelled", "Bob: click 55 not cancelled", "Bob: click 0 not cancelled"), matching(out, ".*: click .*"));
    }

    @Test
    void godPickaxeDropsTargetAndClearsItNextTick() throws Exception {
        String out = run(null, "join Alice 500", SHOP, "click Alice 21", "tick", "look Alice 1 64 2 STONE", "use Alice", "show Alice", "tick");
        // Stone at 1 64 2 drops at the block centre 1.5 64.5 2.5, and the block turns to air only
        // after the following tick.
        assertTrue(out.contains("dropped STONE x1 at 1.5 64.5 2.5\nAlice: held 0, exp 0, max health 20.0, balance 400.0, at world 0.0 64.0 0.0\nblock 1 64 2 is now AIR"));
    }

    @Test
    void godPickaxeLeavesWhatItMayNotBreak() throws Exception {
        // Two pickaxes land in slots 0 and 1. With dropAllBlocks off, bedrock gives the single
        // refusal message, while the protected stone and the stone at 1 64 9 drop nothing. Dirt
        // can still be broken with the pickaxe in slot 1.
        String out = run(config -> config.replace("dropAllBlocks: true", "dropAllBlocks: false"), "join Alice 500", SHOP, "click Alice 21", "tick", SHOP, "click Alice 21", "tick",
                "use Alice", "look Alice 1 64 2 BEDROCK", "use Alice", "look Alice 1 64 3 STONE", "protect 1 64 3", "use Alice", "look Alice 1 64 9 STONE", "use Alice", "tick",
                "show Alice", "look Alice 1 64 2 STONE", "use Alice", "tick", "hold Alice 1", "look Alice 1 64 2 DIRT", "use Alice", "tick", "show Alice");
        String pickaxe = " = DIAMOND_PICKAXE x1 \"God pickaxe\" [Breaks the block you look at] {water_crazy_trader_perk=godpickaxe}";
        assertEquals(Arrays.asList("[Alice] This pickaxe cannot break that block.", "Alice: slot 0" + pickaxe, "Alice: slot 1" + pickaxe, "dropped STONE x1 at 1.5 64.5 2.5",
                "block 1 64 2 is now AIR", "dropped DIRT x1 at 1.5 64.5 2.5", "block 1 64 2 is now AIR"), matching(out, "(\\[Alice\\] This|Alice: slot|dropped|block .* AIR).*"));
    }

    @Test
    void spectatorListsNearbyPlayersOfTheWorldUsingOneItemOfTheStack() throws Exception {
        // Bob at 3 64 4 is 5.0 from Alice at 0 64 0 (a 3-4-5 triangle), and Carol, 501 away, and
        // Dave, in the nether, are not listed. Each use takes one of the two stacked eyes, so none
        // remain after the second use.
        String out = run(null, "join Alice 500", "join Bob", "join Carol", "join Dave", SHOP, "click Alice 24", "tick", SHOP, "click Alice 24", "tick", "tp Carol 0 64 501",
                "tp Dave 0 64 0 nether", "tp Bob 3 64 4", "use Alice", "show Alice", "tp Bob 0 64 501", "use Alice", "show Alice");
        String held = "Alice: held 0, exp 0, max health 20.0, balance 300.0, at world 0.0 64.0 0.0\n";
        assertTrue(out.contains("[Alice] Players near (1): Bob (5.0)\n" + held + "Alice: slot 0 = EYE_OF_ENDER x1 ") && out.endsWith("[Alice] Nobody is near.\n" + held));
    }

    @Test
    void healthRaisesMaxHealthEachTimeEaten() throws Exception {
        // Two stacked apples eaten in turn raise max health from 20 to 24, 2 per apple, and leave
        // no item behind.
        String out = run(null, "join Alice 500", SHOP, "click Alice 22", "tick", SHOP, "click Alice 22", "tick", "eat Alice", "eat Alice", "show Alice");
        assertTrue(out.contains("max health 24.0") && !out.contains("Alice: slot"));
    }

    @Test
    void expGeneratorGivesTruncatedExpWhileHeldInHand() throws Exception {
        // addExp 3.7 grants 3 per 20 held ticks, and the ticks with slot 1 held add nothing, so
        // the values read 3, 3, 6.
        String out = run(config -> config.replace("addExp: 3", "addExp: 3.7"), "join Alice 500", SHOP, "click Alice 20", "tick", "hold Alice 0", "tick 20", "show Alice",
                "hold Alice 1", "tick 20", "hold Alice 0", "show Alice", "tick 20", "show Alice");
        // Each status line is cut down to its "exp N" part before matching.
        assertEquals(Arrays.asList("exp 3", "exp 3", "exp 6"), matching(out.replaceAll("Alice: held \\d, (exp \\d+).*", "$1"), "exp.*"));
    }

    @Test
    void expGeneratorInOffHandStartsOnCloseOrSwap() throws Exception {
        // After the clicks on 0 and 40 and the close, the off-hand generator runs; one swap to the
        // main hand stops it and swapping back restarts it, giving 3, 3, 6.
        String out = run(config -> config.replace("equipmentSlot: HAND\n  moneyGenerator", "equipmentSlot: OFF_HAND\n  moneyGenerator"), "join Alice 500", SHOP, "click Alice 20",
                "tick", "click Alice 0", "click Alice 40", "close Alice", "tick 20", "show Alice", "swap Alice", "tick 20", "show Alice", "swap Alice", "tick 20", "show Alice");
        assertEquals(Arrays.asList("exp 3", "exp 3", "exp 6"), matching(out.replaceAll("Alice: held \\d, (exp \\d+).*", "$1"), "exp.*"));
    }

    @Test
    void moneyGeneratorDepositsWhileHeld() throws Exception {
        // 20 held ticks deposit 5 once, taking 400 to 405, and 40 ticks with slot 1 held add
        // nothing.
        String out = run(null, "join Alice 500", SHOP, "click Alice 23", "tick", "hold Alice 0", "tick 20", "hold Alice 1", "tick 40", "show Alice");
        assertEquals(Arrays.asList("[Alice action bar] +5 coins"), matching(out, ".*action bar.*"));
        assertTrue(out.contains("balance 405.0"));
    }

    @Test
    void stopClosesShopsAndCancelsTasks() throws Exception {
        // Stop closes Bob's open shop before the disabled line, and the generator Alice holds pays
        // nothing afterwards.
        String out = run(null, "join Alice 500", "join Bob", SHOP, "click Alice 23", "hold Alice 0", "cmd Bob watercrazytrader", "stop", "tick 40", "show Bob");
        assertTrue(out.contains("[Bob] closes \"Crazy Trader\"\ndisabled") && !out.contains("action bar") && !out.contains("Bob: open"));
    }

    @Test
    void itemsWithoutKnownPerkTriggerNothing() throws Exception {
        // With the health perk renamed to one that is not known, eating the apple and using or
        // holding plain untagged items change nothing beyond the 100 paid.
        String out = run(config -> config.replace("perk: health", "perk: unknown"), "join Alice 500", SHOP, "click Alice 22", "tick", "eat Alice", "give Alice DIAMOND_PICKAXE",
                "give Alice GOLD_INGOT", "give Alice EXP_BOTTLE", "look Alice 1 64 2 STONE", "use Alice", "hold Alice 1", "tick 30", "hold Alice 2", "tick 20", "show Alice");
        assertTrue(out.contains("exp 0, max health 20.0, balance 400.0") && !out.contains("dropped"));
    }
}
