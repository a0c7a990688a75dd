// Stand-in for Minecraft's NbtIo: gzip-compressed NBT, read and written by adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import net.kyori.adventure.nbt.*;

public final class NbtIo {
    /**
     * The accounter is ignored here; Minecraft's reader charges each read against it.
     */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return (CompoundTag) from(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }

    public static void writeCompressed(CompoundTag root, OutputStream out) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) to(root), out, BinaryTagIO.Compression.GZIP);
    }

    private static BinaryTag to(Tag tag) {
        if (tag instanceof CompoundTag c) {
            Map<String, BinaryTag> map = new LinkedHashMap<>();
            c.forEach((k, v) -> map.put(k, to(v)));
            return CompoundBinaryTag.from(map);
        }
        if (tag instanceof ListTag l) return ListBinaryTag.from(l.stream().map(NbtIo::to).toList());
        if (tag instanceof IntTag i) return IntBinaryTag.intBinaryTag(i.value());
        // Only compound, list, int and string tags convert; any other fails a cast, unlike
        // Minecraft.
        return StringBinaryTag.stringBinaryTag(((StringTag) tag).value());
    }

    private static Tag from(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag c) {
            CompoundTag out = new CompoundTag();
            c.forEach(e -> out.put(e.getKey(), from(e.getValue())));
            return out;
        }
        if (tag instanceof ListBinaryTag l) {
            ListTag out = new ListTag();
            l.forEach(t -> out.add(from(t)));
            return out;
        }
        if (tag instanceof IntBinaryTag i) return new IntTag(i.value());
        return StringTag.valueOf(((StringBinaryTag) tag).value());
    }
}
