// Plays the host: loads the mod as NeoForge does, then ticks a copper golem among chests in a server
// level, as Minecraft does. What the mod logs is the output.
package example;

import com.bririza.forgetful_copper_golems.ForgetfulCopperGolemsMod;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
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

public class Main {
    public static void main(String[] args) {
        ModContainer container = new ModContainer();
        new ForgetfulCopperGolemsMod(container);
        container.getEventBus().post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        ServerLevel level = new ServerLevel(server, new ResourceKey<>(id("overworld")));
        chest(level, 2, 1, Blocks.CHEST, "cobblestone");
        chest(level, -1, 2, Blocks.CHEST, "iron_ingot");
        chest(level, 1, 0, Blocks.COPPER_CHEST, "iron_ingot");
        ItemStack held = new ItemStack(new Item(id("iron_ingot")));
        CopperGolem golem = new CopperGolem(level, new BlockPos(0, 64, 0), held, new PathNavigation());
        for (long tick = 1; tick <= 40; tick++) {
            level.setGameTime(tick);
            // Only the Post event is fired for each tick, while NeoForge fires EntityTickEvent.Pre
            // before an entity's tick and Post after it. Handlers listening for Pre never run
            // here.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(golem));
        }
    }

    private static void chest(ServerLevel level, int x, int z, Block block, String item) {
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(x, 64, z), new BlockState(block));
        chest.setItem(0, new ItemStack(new Item(id(item))));
        level.setBlockEntity(chest);
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("minecraft", path); }
}
