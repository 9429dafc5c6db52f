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
    private static final String SHOP = "cmd Alice watercrazytrader";

    @TempDir
    File root;

    /**
     * Runs the lines on a new server; a config edit is written to the data folder before enable.
     */
    private String run(UnaryOperator<String> config, String... lines) throws Exception {
        File file = new File(root, "plugins/WaterCrazyTrader/config.yml");
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), config.apply(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CraftServer server = new CraftServer(root, new PrintStream(out, true, "UTF-8"));
        server.enable();
        for (String line : lines)
            if (!server.execute(line))
                server.disable();
        return out.toString("UTF-8");
    }

    private static List<String> matching(String out, String regex) {
        return Arrays.stream(out.split("\n")).filter(line -> line.matches(regex)).collect(Collectors.toList());
    }

    @Test
    void enableSavesConfigAndCommandOpensShopForPlayersOnly() throws Exception {
        String out = run(null, "join Alice 500", SHOP, "show Alice", "cmd console watercrazytrader");
        assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(new File(root, "plugins/WaterCrazyTrader/config.yml").toPath()));
        assertTrue(out.contains("[Alice] opens \"Crazy Trader\""));
        List<String> slots = matching(out, "Alice: open slot .*");
        assertEquals(26, matching(out, "Alice: open slot \\d+ = STAINED_GLASS_PANE:1 x1").size());
        assertEquals("Alice: open slot 53 = STAINED_GLASS_PANE:1 x1", slots.get(slots.size() - 1));
        assertEquals(Arrays.asList(48, 49, 50), matching(out, ".*FEATHER.*").stream().map(line -> Integer.valueOf(line.split(" ")[3])).collect(Collectors.toList()));
        assertEquals(Arrays.asList("Alice: open slot 20 = EXP_BOTTLE x1 \"Exp generator\" [Gives exp while held]",
                "Alice: open slot 21 = DIAMOND_PICKAXE x1 \"God pickaxe\" [Breaks the block you look at]",
                "Alice: open slot 22 = GOLDEN_APPLE x1 \"Health apple\" [Eat it for more max health]",
                "Alice: open slot 23 = GOLD_INGOT x1 \"Money generator\" [Gives money while held]",
                "Alice: open slot 24 = EYE_OF_ENDER x1 \"Spectator eye\" [Shows the players nearby]"), matching(out, ".*open slot 2[0-4].*"));
        assertTrue(out.contains("[console] /watercrazytrader"));
    }
}
