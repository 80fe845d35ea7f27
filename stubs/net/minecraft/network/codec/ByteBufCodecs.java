// Stand-in for Minecraft's ByteBufCodecs: codecs of the plain values the mod's payloads carry.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Byte> BYTE = of(ByteBuf::readByte, (buffer, value) -> buffer.writeByte(value));
    public static final StreamCodec<ByteBuf, Integer> INT = of(ByteBuf::readInt, ByteBuf::writeInt);
    public static final StreamCodec<ByteBuf, Float> FLOAT = of(ByteBuf::readFloat, ByteBuf::writeFloat);

    private static <V> StreamCodec<ByteBuf, V> of(Function<ByteBuf, V> reader, BiConsumer<ByteBuf, V> writer) {
        return new StreamCodec<>() {
            @Override
            public V decode(ByteBuf buffer) {
                return reader.apply(buffer);
            }

            @Override
            public void encode(ByteBuf buffer, V value) {
                writer.accept(buffer, value);
            }
        };
    }
}
