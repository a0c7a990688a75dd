// Stand-in for Minecraft's CompoundTag: a mutable map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Optional;

/**
 * Keeps keys in insertion order; Minecraft's CompoundTag stores them in a HashMap.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    public void putInt(String key, int value) { put(key, new IntTag(value)); }

    public Optional<ListTag> getList(String key) {
        return get(key) instanceof ListTag t ? Optional.of(t) : Optional.empty();
    }

    public Optional<String> getString(String key) {
        return get(key) instanceof StringTag t ? Optional.of(t.value()) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return get(key) instanceof IntTag t ? Optional.of(t.value()) : Optional.empty();
    }
}
