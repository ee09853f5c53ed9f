/*
 * Turns every network packet into a cancellable Forge event: PacketListener is registered on the
 * event bus, inserts itself into the Netty pipeline ahead of "packet_handler" when a server
 * connection opens, and removes itself on disconnect. Inbound packets are posted as In and
 * outbound ones as Out, and a cancelled event stops the packet from being passed on along the
 * pipeline. setupPacketEventListener must be called once for any of this to happen.
 */
package com.valdelin.valdelin.api.events;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public abstract class PacketEvent<T extends Packet<?> & INetHandler> extends Event {

    /**
     * Set during construction from the runtime class, so it is true for In events and false for
     * Out events.
     */
    public final boolean incoming = this instanceof In;
    public final Packet<T> packet;

    /**
     * Always returning true lets Forge event handlers call setCanceled on any packet event.
     */
    public final boolean isCancelable() {
        return true;
    }

    public static void setupPacketEventListener() {
        MinecraftForge.EVENT_BUS.register(new PacketListener());
    }

    public PacketEvent(Packet<T> packet) {
        this.packet = packet;
    }

    /**
     * Posted from channelRead for packets arriving from the server.
     */
    public static final class In<T extends Packet<?> & INetHandler> extends PacketEvent<T> {
        public In(Packet<T> packet) {
            super(packet);
        }
    }

    /**
     * Posted from write for packets the client is sending.
     */
    public static final class Out<T extends Packet<?> & INetHandler> extends PacketEvent<T> {
        public Out(Packet<T> packet) {
            super(packet);
        }
    }

    /**
     * Sharable is needed because the one listener instance is added to the pipeline of each new
     * connection.
     */
    @ChannelHandler.Sharable
    public static final class PacketListener extends ChannelDuplexHandler {

        /**
         * Private, so the only instance is the one created by setupPacketEventListener.
         */
        private PacketListener() {
        }

        @SubscribeEvent
        public void onClientConnectedToServer(FMLNetworkEvent.ClientConnectedToServerEvent event) {
            final ChannelPipeline pipe = event.manager.channel().pipeline();
            if (pipe == null) return;

            // Adds the handler only if it is not already there and the "packet_handler" anchor
            // exists, so reconnecting never inserts it twice.
            if (pipe.get("valdelin") == null && pipe.get("packet_handler") != null) {
                System.out.println("[ValdeLin] Adding ValdeLin packet handler.");
                pipe.addBefore("packet_handler", "valdelin", this);
            }
        }

        @SubscribeEvent
        public void onClientDisconnectionFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
            final ChannelPipeline pipe = event.manager.channel().pipeline();
            if (pipe == null) return;

            // Removes the handler only while both it and "packet_handler" are present, mirroring
            // the check used when adding it.
            if (pipe.get("valdelin") != null && pipe.get("packet_handler") != null) {
                System.out.println("[ValdeLin] Removing ValdeLin packet handler.");
                pipe.remove(this);
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            boolean cancelled = false;
            if (msg instanceof Packet) {
                final In inPacket = new In((Packet) msg);
                MinecraftForge.EVENT_BUS.post(inPacket);

                if (inPacket.isCanceled()) {
                    cancelled = true;
                }

                // The packet held by the event is what continues down the pipeline.
                msg = inPacket.packet;

                // Explosion packets are always let through on Hypixel
                if (cancelled && msg instanceof S27PacketExplosion && isOnHypixel()) {
                    cancelled = false;
                }
            }
            // A channel whose string form equals "emoticons", ignoring case, has every read
            // dropped here, cancelled or not, including messages that are not packets.
            if (ctx.channel().toString().equalsIgnoreCase("emoticons")) {
                return;
            }
            // Messages that are not Packet instances skip event posting and are passed on
            // unchanged.
            if (!cancelled) {
                super.channelRead(ctx, msg);
            }
        }

        private boolean isOnHypixel() {
            final Minecraft minecraft = Minecraft.func_71410_x();
            final ServerData currentServerData = minecraft.func_147104_D();

            // Matches on a case-insensitive substring of the server address, so for example
            // "mc.Hypixel.net" becomes "mc.hypixel.net" and counts as Hypixel; with no current
            // server data the result is false.
            return currentServerData != null && currentServerData.field_78845_b.toLowerCase().contains("hypixel");
        }

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
            boolean cancelled = false;
            if (msg instanceof Packet) {
                final Out outPacket = new Out((Packet) msg);
                MinecraftForge.EVENT_BUS.post(outPacket);

                if (outPacket.isCanceled()) {
                    cancelled = true;
                }

                msg = outPacket.packet;
            }
            if (!cancelled) {
                super.write(ctx, msg, promise);
            }
        }
    }
}
