// Stand-in for Minecraft's ListTag: a mutable list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Optional;

public class ListTag extends ArrayList<Tag> implements Tag {
    public Optional<CompoundTag> getCompound(int i) {
        return get(i) instanceof CompoundTag t ? Optional.of(t) : Optional.empty();
    }

    public Optional<String> getString(int i) {
        return get(i) instanceof StringTag t ? Optional.of(t.value()) : Optional.empty();
    }
}
