// Stand-in for NeoForge's client packet sender: encodes the payload, decodes it on the server side and hands it to its handler.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Unlike NeoForge, which sends the payload over the connection, this stub encodes, decodes and
 * handles it at once, and the future from enqueueWork never completes.
 */
public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        Minecraft minecraft = Minecraft.getInstance();
        registration.handler().handle(received, new IPayloadContext() {
            @Override public Player player() { return minecraft.server.player(); }
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) { minecraft.pendingWork.add(task); return new CompletableFuture<>(); }
        });
    }
}
