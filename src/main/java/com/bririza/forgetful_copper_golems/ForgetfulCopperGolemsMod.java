/*
 * Makes copper golems walk toward a remembered chest that holds the item they carry. Every 40 game
 * ticks, a golem holding an item first refreshes the record for chests within two blocks through
 * CopperChestDataHandler.updateChestData. It then reads the whole record, drops entries whose
 * position no longer has a chest, and sends the golem to the nearest matching chest in its own
 * dimension. All chest state lives in the handler's data file, and nothing is kept in memory
 * between ticks.
 */
package com.bririza.forgetful_copper_golems;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.animal.coppergolem.CopperGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.slf4j.Logger;

@Mod(ForgetfulCopperGolemsMod.MODID)
public class ForgetfulCopperGolemsMod {
    public static final String MODID = "forgetful_copper_golems";
    private static final Logger LOGGER = LogUtils.getLogger();

    public ForgetfulCopperGolemsMod(ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        modContainer.getEventBus().addListener(this::onCommonSetup);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[Forgetful Copper Golems] Mod initialized — Chest tracking active!");
    }

    /**
     * Periodic check — if a Copper Golem is holding an item, look for the
     * nearest known chest containing that item and move toward it.
     */
    @SubscribeEvent
    public void onCopperGolemTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof CopperGolem golem)) return;

        Level level = golem.level();
        // Game time belongs to the level, so all golems in one level act on the same tick.
        if (level.getGameTime() % 40 != 0) return; // every 2 seconds

        ItemStack heldItem = golem.getMainHandItem();
        if (heldItem.isEmpty()) return; // only act if holding something

        String heldItemId = BuiltInRegistries.ITEM.getKey(heldItem.getItem()).toString();
        BlockPos golemPos = golem.blockPosition();

        // 1. Scan nearby chests to update known data
        for (BlockPos pos : BlockPos.betweenClosed(golem.blockPosition().offset(-2, -2, -2),
                golem.blockPosition().offset(2, 2, 2))) {
            if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
                CopperChestDataHandler.updateChestData(level, chest);
            }
        }

        // 2. Load known chest data
        CompoundTag root;
        Path dataFile;
        try {
            // On a non-server level this is null and loadTag returns an empty tag, so the method
            // stops at the empty-list check.
            dataFile = CopperChestDataHandler.getDataFile(level);
            root = CopperChestDataHandler.loadTag(dataFile);
        } catch (Exception e) {
            LOGGER.error("Failed to load chest data", e);
            return;
        }

        ListTag chestList = root.getList("chests").orElse(new ListTag());
        if (chestList.isEmpty()) return;

        // 3. Find nearest chest that contains this exact item ID
        BlockPos nearestChestPos = null;
        double nearestDistanceSq = Double.MAX_VALUE;

        for (int i = 0; i < chestList.size(); i++) {
            CompoundTag entry = chestList.getCompound(i).orElse(null);
            if (entry == null) continue;

            // An entry without Dim counts as the overworld.
            String dim = entry.getString("Dim").orElse("minecraft:overworld");
            if (!level.dimension().location().toString().equals(dim)) continue;

            ListTag items = entry.getList("Items").orElse(new ListTag());

            boolean hasItem = false;
            for (int j = 0; j < items.size(); j++) {
                // Matches the exact ID string; a repeated ID is harmless because the first hit
                // breaks out.
                if (items.getString(j).orElse("").equals(heldItemId)) {
                    hasItem = true;
                    break;
                }
            }

            if (hasItem) {
                int x = entry.getInt("X").orElse(0);
                int y = entry.getInt("Y").orElse(0);
                int z = entry.getInt("Z").orElse(0);
                BlockPos chestPos = new BlockPos(x, y, z);
                // A position that no longer holds a chest is dropped and the file rewritten at
                // once. The i-- makes the next step reuse index i, which now holds the following
                // entry: removing at 3 continues with the old entry 4, now at index 3.
                if (!(level.getBlockEntity(chestPos) instanceof ChestBlockEntity)) {
                    chestList.remove(i--);
                    CopperChestDataHandler.saveTag(dataFile, root);
                    continue;
                }

                double distSq = chestPos.distSqr(golemPos);
                // Strict less-than keeps the earlier of two equally near chests.
                if (distSq < nearestDistanceSq) {
                    nearestDistanceSq = distSq;
                    nearestChestPos = chestPos;
                }
            }
        }

        // 4. Move toward nearest chest if found
        if (nearestChestPos != null) {
            // Adding 0.5 to X and Z aims at the block's horizontal center, at speed factor 1.0. A
            // new path is started each time the check fires.
            golem.getNavigation().moveTo(
                    nearestChestPos.getX() + 0.5,
                    nearestChestPos.getY(),
                    nearestChestPos.getZ() + 0.5,
                    1.0
            );

            LOGGER.info("Copper Golem moving to chest at {} (holding {})", nearestChestPos, heldItemId);
        }
    }
}
