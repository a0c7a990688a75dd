/*
 * Keeps a per-world record of which item IDs sit in which chests, stored as one compressed NBT
 * file under the world's data folder. updateChestData resolves the file with getDataFile, reads it
 * with loadTag, rewrites the matching entry of the "chests" list from the chest's current slots,
 * and writes the whole root back with saveTag. Each entry holds Dim, X, Y, Z and an Items list of
 * ID strings, and is identified by dimension plus position.
 */
package com.bririza.forgetful_copper_golems;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopperChestDataHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgetfulCopperGolems");

    /**
     * Returns null for any level that is not a ServerLevel; loadTag and saveTag both accept null.
     * On a server the first call creates the folder and a zero-byte file, which is why loadTag
     * treats an empty file as an empty tag.
     */
    public static Path getDataFile(Level level) throws IOException {
        if (level instanceof ServerLevel serverLevel) {
            Path worldPath = serverLevel.getServer().getWorldPath(LevelResource.ROOT);
            Path dataFile = worldPath.resolve("data").resolve("chests.dat").normalize();
            Files.createDirectories(dataFile.getParent());

            if (!Files.exists(dataFile)) {
                Files.createFile(dataFile);
                LOGGER.info("Created new chest data file: {}", dataFile);
            }

            return dataFile;
        }
        return null;
    }

    /**
     * A null path, a missing or empty file, or any read error all yield a new empty tag, so an
     * unreadable file counts as holding no chests and is overwritten by the next save.
     */
    public static CompoundTag loadTag(Path file) {
        if (file == null || !Files.exists(file)) return new CompoundTag();

        try {
            // A zero-byte file is not valid compressed NBT, so it returns early instead of
            // reaching the read.
            if (Files.size(file) == 0) return new CompoundTag();

            try (InputStream in = Files.newInputStream(file, StandardOpenOption.READ)) {
                return NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
            }
        } catch (IOException e) {
            LOGGER.error("Failed to read NBT from {} — returning empty tag", file, e);
            return new CompoundTag();
        }
    }

    /**
     * Replaces the whole file with the given root. A null path is a no-op, and write errors are
     * only logged, so the caller cannot tell whether the save happened.
     */
    public static void saveTag(Path file, CompoundTag root) {
        if (file == null) return;
        try (OutputStream out = Files.newOutputStream(file, StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)) {
            NbtIo.writeCompressed(root, out);
        } catch (IOException e) {
            LOGGER.error("Failed to save NBT to {}", file, e);
        }
    }

    /**
     * A non-empty chest updates its entry or adds one, and an empty chest removes its entry.
     * Copper chests and non-server levels are ignored.
     */
    public static void updateChestData(Level level, ChestBlockEntity chest) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (chest.getBlockState().getBlock() == Blocks.COPPER_CHEST) return;

        BlockPos pos = chest.getBlockPos();
        String dimName = level.dimension().location().toString();
        Path file;

        try {
            file = getDataFile(level);
        } catch (IOException e) {
            LOGGER.error("Failed to get chest data file path", e);
            return;
        }

        CompoundTag root = loadTag(file);
        ListTag chestList = root.getList("chests").orElse(new ListTag());

        // Holds one string per non-empty slot in slot order, so an ID repeats when several slots
        // hold it and stack counts are lost. For example, stone in slots 0 and 5 with dirt in slot
        // 3 gives [minecraft:stone, minecraft:dirt, minecraft:stone].
        ListTag currentItems = new ListTag();
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (!stack.isEmpty()) {
                String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                currentItems.add(StringTag.valueOf(id));
            }
        }

        boolean found = false;
        boolean updated = false;

        for (int i = 0; i < chestList.size(); i++) {
            CompoundTag entry = chestList.getCompound(i).orElse(null);
            if (entry == null) continue;

            // Missing fields default to an empty dimension or coordinate 0 rather than failing.
            String entryDim = entry.getString("Dim").orElse("");
            int x = entry.getInt("X").orElse(0);
            int y = entry.getInt("Y").orElse(0);
            int z = entry.getInt("Z").orElse(0);

            // Only the first entry at this position is handled. Removing at index i is fine
            // because the loop breaks right after.
            if (entryDim.equals(dimName) && x == pos.getX() && y == pos.getY() && z == pos.getZ()) {
                found = true;

                if (currentItems.isEmpty()) {
                    chestList.remove(i);
                    LOGGER.info("Removed empty chest at {} in {}", pos, dimName);
                    break;
                } else {
                    entry.put("Items", currentItems);
                    updated = true;
                    LOGGER.info("Updated chest at {}: {}", pos, currentItems);
                    break;
                }
            }
        }

        if (!found && !currentItems.isEmpty()) {
            CompoundTag newEntry = new CompoundTag();
            newEntry.putString("Dim", dimName);
            newEntry.putInt("X", pos.getX());
            newEntry.putInt("Y", pos.getY());
            newEntry.putInt("Z", pos.getZ());
            newEntry.put("Items", currentItems);
            chestList.add(newEntry);
            LOGGER.info("Added new chest at {} with items: {}", pos, currentItems);
        }

        // The file is rewritten on every call, even when nothing changed.
        root.put("chests", chestList);
        saveTag(file, root);

        if (!found && currentItems.isEmpty()) {
            LOGGER.debug("Skipped empty new chest at {} in {}", pos, dimName);
        } else if (updated) {
            LOGGER.debug("Chest {} in {} updated successfully", pos, dimName);
        }
    }
}
