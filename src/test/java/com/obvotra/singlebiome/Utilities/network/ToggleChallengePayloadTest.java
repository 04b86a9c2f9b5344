/*
 * Encodes two payloads back to back into one Netty buffer and decodes them in order; equality with
 * the sources and an empty buffer afterwards show each value reads back exactly the bytes it
 * wrote, including a non-ASCII character and both boolean values.
 */
package com.obvotra.singlebiome.Utilities.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class ToggleChallengePayloadTest {

    @Test
    void streamCodecRoundTripsInOrder() {
        ByteBuf buf = Unpooled.buffer();
        ToggleChallengePayload on = new ToggleChallengePayload("minecraft:the_nether", "minecraft:diamond#5", true);
        ToggleChallengePayload off = new ToggleChallengePayload("minecraft:overworld", "minecraft:café", false);
        ToggleChallengePayload.STREAM_CODEC.encode(buf, on);
        ToggleChallengePayload.STREAM_CODEC.encode(buf, off);
        assertEquals(on, ToggleChallengePayload.STREAM_CODEC.decode(buf));
        assertEquals(off, ToggleChallengePayload.STREAM_CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
    }
}
