/*
 * Drives the mod as a host would and checks what it does: common setup posted on the shared
 * container's bus, CopperChestDataHandler saving chest contents into a per-test temporary world
 * folder and reading missing or corrupt files as empty, and golem ticks posted on NeoForge's bus
 * sending the golem to a chest. The mod instance and both buses are shared by all tests, while
 * helpers build fresh levels, one-item chests and single-tick golems.
 */
package com.bririza.forgetful_copper_golems;

import static com.bririza.forgetful_copper_golems.CopperChestDataHandler.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.coppergolem.CopperGolem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForgetfulCopperGolemsModTest {
    static final ModContainer CONTAINER = new ModContainer();
    static { new ForgetfulCopperGolemsMod(CONTAINER); }
    @TempDir Path world;

    ServerLevel level(String dimension) {
        return new ServerLevel(new MinecraftServer(world), new ResourceKey<>(new ResourceLocation("minecraft", dimension)));
    }

    static ItemStack stack(String item) { return new ItemStack(new Item(new ResourceLocation("minecraft", item))); }

    static ChestBlockEntity chest(ServerLevel level, int x, int z, Block block, String item) {
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(x, 64, z), new BlockState(block));
        chest.setItem(0, stack(item));
        level.setBlockEntity(chest);
        return chest;
    }

    /**
     * Reads the saved list back from disk and copies each entry into a TreeMap, so its keys print
     * sorted (Dim, Items, X, Y, Z) whatever order they were stored in; orElseThrow fails the test
     * when no chests list exists.
     */
    static String chests(ServerLevel level) throws IOException {
        return loadTag(getDataFile(level)).getList("chests").orElseThrow().stream()
                .map(entry -> new TreeMap<>((CompoundTag) entry)).toList().toString();
    }

    /**
     * Each call makes a new golem at the origin with a fresh navigation, so a non-null target can
     * only come from handling this one tick; game time is set first so the handler sees it.
     */
    static double[] tick(ServerLevel level, long gameTime, ItemStack held) {
        CopperGolem golem = new CopperGolem(level, new BlockPos(0, 64, 0), held, new PathNavigation());
        level.setGameTime(gameTime);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(golem));
        return golem.getNavigation().target();
    }

    @Test
    void commonSetupRunsThroughTheContainersBus() {
        // Standard error is captured because the setup message is expected there; the finally
        // restores it even if the post throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            CONTAINER.getEventBus().post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString().contains("Chest tracking active!"));
    }

    @Test
    void chestMemoryAddsUpdatesAndRemovesAChestAndSkipsCopperChests() throws IOException {
        ServerLevel level = level("overworld");
        ChestBlockEntity chest = chest(level, 1, -3, Blocks.CHEST, "stone");
        chest.setItem(9, stack("stone"));
        updateChestData(level, chest);
        // The copper chest is passed in too, yet the expected list holds only the plain chest.
        updateChestData(level, chest(level, 0, 1, Blocks.COPPER_CHEST, "stone"));
        String entry = "[{Dim=\"minecraft:overworld\", Items=[%s], X=IntTag[value=1], Y=IntTag[value=64], Z=IntTag[value=-3]}]";
        assertEquals(entry.formatted("\"minecraft:stone\", \"minecraft:stone\""), chests(level));
        // Replacing slot 0 must rewrite the same entry, not add one: Items becomes dirt, then
        // stone.
        chest.setItem(0, stack("dirt"));
        updateChestData(level, chest);
        assertEquals(entry.formatted("\"minecraft:dirt\", \"minecraft:stone\""), chests(level));
        chest.setItem(0, ItemStack.EMPTY);
        chest.setItem(9, ItemStack.EMPTY);
        // Once both slots are empty the entry goes, and the repeated call checks that removing an
        // absent chest leaves the list empty.
        updateChestData(level, chest);
        updateChestData(level, chest);
        assertEquals("[]", chests(level));
    }

    @Test
    void dataFileIsCreatedAndReadsEmptyOrCorruptAsEmpty() throws IOException {
        Path file = getDataFile(level("overworld"));
        assertEquals(world.resolve("data/chests.dat"), file);
        assertEquals(new CompoundTag(), loadTag(file));
        // Three bytes that are not a gzip stream; Files.write needs the data folder to exist, so
        // this also shows getDataFile made it.
        Files.write(file, new byte[] {1, 2, 3});
        assertEquals(new CompoundTag(), loadTag(file));
    }

    @Test
    void golemIsSentEvery40TicksToTheNearestChestOfItsDimensionHoldingItsItem() {
        ServerLevel level = level("overworld"), nether = level("the_nether");
        updateChestData(level, chest(level, 5, 5, Blocks.CHEST, "stone"));
        updateChestData(nether, chest(nether, 0, 1, Blocks.CHEST, "stone"));
        chest(level, 1, 0, Blocks.CHEST, "dirt");
        chest(level, 0, 2, Blocks.CHEST, "stone");
        chest(level, 2, 2, Blocks.CHEST, "stone");
        // 41 is not a multiple of 40, and 80 is but the golem holds nothing, so neither tick gives
        // a target.
        assertNull(tick(level, 41, stack("stone")));
        assertNull(tick(level, 80, ItemStack.EMPTY));
        // From the origin the stone chests lie at squared distances 4 for (0, 2), 8 for (2, 2) and
        // 50 for (5, 5); the nether one at 1 is in another dimension, so (0, 2) wins and the golem
        // is sent to its centre (0.5, 64, 2.5) at speed 1.
        assertArrayEquals(new double[] {0.5, 64, 2.5, 1}, tick(level, 120, stack("stone")));
        // A new level on the same folder keeps the saved (5, 5) entry but holds no block entities,
        // and 160 is a multiple of 40, so timing is not what yields null.
        assertNull(tick(level("overworld"), 160, stack("stone"))); // the chests are gone
    }
}
