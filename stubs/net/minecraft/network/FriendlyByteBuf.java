// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (the game is not available here): only the members this project calls.
package net.minecraft.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/** A growable heap buffer with the game's extra read/write helpers. */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {

    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /**
     * No cap here; the game throws once a VarInt runs past five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * No length limit is checked; the game rejects strings over 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        // Invalid text gives null here, whereas the game throws.
        return ResourceLocation.tryParse(readUtf());
    }

    /** Writes a presence flag, then each entry as key, type id and value. */
    public FriendlyByteBuf writeNbt(Tag tag) {
        // This layout is the stub's own: a flag, then length-prefixed entries. The game writes a
        // tag type byte, then binary NBT, so the bytes differ.
        writeBoolean(tag != null);
        if (tag != null) writeTagValue(tag);
        return this;
    }

    public CompoundTag readNbt() {
        return readBoolean() ? (CompoundTag) readTagValue(Tag.TAG_COMPOUND) : null;
    }

    private void writeTagValue(Tag tag) {
        switch (tag.getId()) {
            case Tag.TAG_BYTE -> writeByte(((ByteTag) tag).getAsByte());
            case Tag.TAG_SHORT -> writeShort(((ShortTag) tag).getAsShort());
            case Tag.TAG_INT -> writeInt(((IntTag) tag).getAsInt());
            case Tag.TAG_LONG -> writeLong(((LongTag) tag).getAsLong());
            case Tag.TAG_FLOAT -> writeFloat(((FloatTag) tag).getAsFloat());
            case Tag.TAG_DOUBLE -> writeDouble(((DoubleTag) tag).getAsDouble());
            case Tag.TAG_STRING -> writeUtf(((StringTag) tag).getAsString());
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = (CompoundTag) tag;
                writeVarInt(compound.getAllKeys().size());
                for (String key : compound.getAllKeys()) {
                    Tag entry = compound.get(key);
                    writeUtf(key);
                    writeByte(entry.getId());
                    writeTagValue(entry);
                }
            }
            // List and array tags throw here; the game encodes them.
            default -> throw new IllegalArgumentException("Unsupported tag type " + tag.getId());
        }
    }

    private Tag readTagValue(byte type) {
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(readShort());
            case Tag.TAG_INT -> IntTag.valueOf(readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(readUtf());
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (int i = readVarInt(); i > 0; i--) {
                    String key = readUtf();
                    compound.put(key, readTagValue(readByte()));
                }
                yield compound;
            }
            default -> throw new IllegalArgumentException("Unsupported tag type " + type);
        };
    }

    public <T> void writeJsonWithCodec(Codec<T> codec, T value) {
        writeUtf(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString());
    }

    public <T> T readJsonWithCodec(Codec<T> codec) {
        JsonElement json = JsonParser.parseString(readUtf());
        return codec.parse(JsonOps.INSTANCE, json).getOrThrow();
    }
}
