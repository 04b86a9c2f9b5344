/*
 * Client-to-server packet that sets one challenge requirement in one dimension to a given true or
 * false state. STREAM_CODEC writes dimension, requirement and state in that order and rebuilds the
 * record through its canonical constructor.
 */
package com.obvotra.singlebiome.Utilities.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

// packet that sets a requirement to true/false
// dimension is the dimension ID, requirement is the requirement name, and state is the new value

public record ToggleChallengePayload(String dimension, String requirement, boolean state)
        implements CustomPacketPayload {

    /**
     * NetworkHandler registers its handler under this type, so the id here must stay the same on
     * client and server.
     */
    public static final Type<ToggleChallengePayload> TYPE =
            new Type<>(Identifier.parse("singlebiomechallenge:toggle_challenge"));

    /**
     * The field order here is the wire order, and client and server must agree on it.
     */
    public static final StreamCodec<ByteBuf, ToggleChallengePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    ToggleChallengePayload::dimension,
                    ByteBufCodecs.STRING_UTF8,
                    ToggleChallengePayload::requirement,
                    ByteBufCodecs.BOOL,
                    ToggleChallengePayload::state,
                    ToggleChallengePayload::new
            );

    @Override
    public CustomPacketPayload.@NonNull Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can match this packet to its codec and
        // handler.
        return TYPE;
    }
}
