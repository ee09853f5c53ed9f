/*
 * Keeps players' cosmetics in step with a socket service and attaches them to player entities.
 * Requests go out as "getPlayerCosmetics" for one UUID and "getAllCosmetics" for the full list.
 * Replies arrive as SocketMessageEvent: a player reply becomes an ActivePlayerCosmetics that is
 * stored, queued in toLoad, and has its resources cached by cosmetic key. The tick handler later
 * hands queued cosmetics to matching player entities and drops any not matched within 30 seconds.
 * Disconnection clears active and current cosmetics but keeps every cache.
 */
package com.valdelin.valdelin.managers;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.CosmeticResource;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import dev.boredhuman.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public final class CosmeticManager extends Manager  {

    public CosmeticManager() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * UUID string mapped to the latest cosmetics received; onEntityJoinWorld uses it to skip
     * players already answered.
     */
    private final Map<String, ActivePlayerCosmetics> activeCosmetics = new Object2ObjectOpenHashMap<>();
    /**
     * Cosmetic names per type, replaced wholesale by each "getAllCosmetics" reply.
     */
    private final Map<CosmeticType, List<String>> currentCosmetics = new Object2ObjectOpenHashMap<>();
    /**
     * The resource and text caches are keyed by the value sent under the type's name. Each key is
     * filled once and never removed here.
     */
    private final Map<String, CosmeticResource> capesCache = new Object2ObjectOpenHashMap<>();
    private final Map<String, CosmeticResource> headbandsCache = new Object2ObjectOpenHashMap<>();
    private final Map<String, String> tagsCache = new Object2ObjectOpenHashMap<>();
    private final Map<String, String> emotesCache = new Object2ObjectOpenHashMap<>();
    private final Map<String, CosmeticResource> wingsCache = new Object2ObjectOpenHashMap<>();
    private final Map<String, CosmeticResource> earsCache = new Object2ObjectOpenHashMap<>();

    @SubscribeEvent
    public void onClientDisconnection(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        this.activeCosmetics.clear();
        this.currentCosmetics.clear();
    }

    @SubscribeEvent
    public void clientConnect(FMLNetworkEvent.ClientConnectedToServerEvent event){
        // Asks for the cosmetics of the UUID from getId() on that chain, and then for the full
        // cosmetic list.
        this.requestActiveCosmetics(Minecraft.func_71410_x().func_110432_I().func_148256_e().getId());
        this.requestAllCosmetics();
    }

    /**
     * Counts START-phase ticks; the request schedule and load's every-other-tick check both read
     * it.
     */
    private transient long time = 0;
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // load runs in every phase except END, before the counter moves, so it sees the previous
        // tick's count. At count 4 it runs and the count becomes 5; on the next tick it skips.
        if(e.phase != TickEvent.Phase.END) {
            this.load();
        }
        if(e.phase != TickEvent.Phase.START) {
            return;
        }

        // Every 100 ticks a request goes out for every player entity, including players whose
        // cosmetics are already known. Since 600 is a multiple of 100, the full list is refreshed
        // on every sixth of these passes.
        if(++time % 100 == 0) {
            if(Minecraft.func_71410_x().field_71441_e != null && Minecraft.func_71410_x().field_71439_g != null) {
                for (Entity entity : Minecraft.func_71410_x().field_71441_e.field_72996_f) {
                    if (!(entity instanceof EntityPlayer))
                        continue;
                    EntityPlayer player = (EntityPlayer) entity;
                    this.getPlayerCosmetics(player.func_110124_au());
                }
                if(time % 600 == 0) // every 30 seconds
                    this.requestAllCosmetics();
            }
        }
    }

    /**
     * Hands queued cosmetics to loaded players whose UUID string matches, then expires old queue
     * entries.
     */
    void load() {
        // every 2 ticks
        if(this.time % 2 != 0)
            return;
        // Without a world or player, nothing can be matched, so the whole queue is dropped.
        if(Minecraft.func_71410_x().field_71439_g == null || Minecraft.func_71410_x().field_71441_e == null) {
            this.toLoad.clear();
            return;
        }
        if(toLoad.isEmpty())
            return;
        for(Entity entity : Minecraft.func_71410_x().field_71441_e.field_72996_f){
            if(!(entity instanceof AbstractClientPlayer)){
                continue;
            }
            AbstractClientPlayer abstractClientPlayer = (AbstractClientPlayer) entity;
            final String uuid = abstractClientPlayer.func_110124_au().toString();
            if(!this.toLoad.containsKey(uuid)) {
                continue;
            }
            final OrbitPlayer player = (OrbitPlayer) entity;
            player.setActivePlayerCosmetics(this.toLoad.get(uuid).second);
            this.toLoad.remove(uuid);
        }
        // Entries waiting more than 30,000 ms are discarded, for example a reply for a player who
        // never came into the world list.
        final long now = System.currentTimeMillis();
        List<String> toRemove = new LinkedList<>();
        for(Map.Entry<String, Pair<Long, ActivePlayerCosmetics>> kv : this.toLoad.entrySet()) {
            if(now - kv.getValue().first > 30_000){
                toRemove.add(kv.getKey());
            }
        }
        // Keys are gathered first and removed after the loop, so toLoad is not changed while it is
        // being iterated.
        toRemove.forEach(this.toLoad::remove);
        toRemove.clear();
    }

    private void getPlayerCosmetics(UUID id) {
        JsonObject values = new JsonObject();
        values.addProperty("uuid", id.toString());
        OrbitAPI.get().getSocketHandler().send("getPlayerCosmetics", values);
    }

    /**
     * UUID string mapped to the receipt time and the cosmetics waiting for that player's entity; a
     * new reply replaces the waiting entry.
     */
    private final Map<String, Pair<Long, ActivePlayerCosmetics>> toLoad = new Object2ObjectLinkedOpenHashMap<>();

    @SubscribeEvent
    public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
        JsonObject jsonObject = socketMessageEvent.getValues();
        if (socketMessageEvent.getName().equalsIgnoreCase("getPlayerCosmetics")) {
            final ActivePlayerCosmetics activePlayerCosmetics = new ActivePlayerCosmetics();
            // The CLOAK, WINGS, NAMETAG and HEADBAND members are read without a has check, so a
            // reply must carry all four. EMOTE and EARS are optional.
            activePlayerCosmetics.setCape(jsonObject.get(CosmeticType.CLOAK.name()).getAsString());
            activePlayerCosmetics.setWings(jsonObject.get(CosmeticType.WINGS.name()).getAsString());
            activePlayerCosmetics.setTag(jsonObject.get(CosmeticType.NAMETAG.name()).getAsString());
            activePlayerCosmetics.setHeadband(jsonObject.get(CosmeticType.HEADBAND.name()).getAsString());
            if(jsonObject.has(CosmeticType.EMOTE.name()))
                activePlayerCosmetics.setEmotes(jsonObject.get(CosmeticType.EMOTE.name()).getAsString());
            if(jsonObject.has(CosmeticType.EARS.name()))
                activePlayerCosmetics.setEars(jsonObject.get(CosmeticType.EARS.name()).getAsString());
            final String uuid = jsonObject.get("uuid").getAsString();
            final long now = System.currentTimeMillis();
            this.toLoad.put(uuid, Pair.of(now, activePlayerCosmetics));
            this.activeCosmetics.put(uuid, activePlayerCosmetics);

            // The checks that follow are separate if statements, not else-if, so one reply can
            // fill every cache it has data for.
            if(jsonObject.has(CosmeticType.NAMETAG.name() + "_text")) { // if tag
                if(!this.tagsCache.containsKey(jsonObject.get(CosmeticType.NAMETAG.name()).getAsString())) {
                    final String cosmeticKey = jsonObject.get(CosmeticType.NAMETAG.name()).getAsString();
                    this.tagsCache.put(cosmeticKey,jsonObject.get(CosmeticType.NAMETAG.name() + "_text").getAsString());
                }
            } if(!this.capesCache.containsKey(jsonObject.get(CosmeticType.CLOAK.name()).getAsString()) && jsonObject.has(CosmeticType.CLOAK.name() + "_url")) {// if cloak
                final String cosmeticKey = jsonObject.get(CosmeticType.CLOAK.name()).getAsString();
                this.capesCache.put(cosmeticKey, new CosmeticResource(
                        cosmeticKey,
                        jsonObject.get(CosmeticType.CLOAK.name() + "_url").getAsString()
                ));
            } if(!this.wingsCache.containsKey(jsonObject.get(CosmeticType.WINGS.name()).getAsString()) && jsonObject.has(CosmeticType.WINGS.name() + "_url")) {// if wings
                final String cosmeticKey = jsonObject.get(CosmeticType.WINGS.name()).getAsString();

                this.wingsCache.put(cosmeticKey, new CosmeticResource(
                        cosmeticKey,
                        jsonObject.get(CosmeticType.WINGS.name() + "_url").getAsString()
                ));
            } if(!this.headbandsCache.containsKey(jsonObject.get(CosmeticType.HEADBAND.name()).getAsString()) && jsonObject.has(CosmeticType.HEADBAND.name() + "_url")) {// if headbands
                final String cosmeticKey = jsonObject.get(CosmeticType.HEADBAND.name()).getAsString();

                this.headbandsCache.put(cosmeticKey, new CosmeticResource(
                        cosmeticKey,
                        jsonObject.get(CosmeticType.HEADBAND.name() + "_url").getAsString()
                ));
            } if(jsonObject.has(CosmeticType.EARS.name()) && !this.earsCache.containsKey(jsonObject.get(CosmeticType.EARS.name()).getAsString()) && jsonObject.has(CosmeticType.EARS.name() + "_url")) {// if ears
                final String cosmeticKey = jsonObject.get(CosmeticType.EARS.name()).getAsString();

                this.earsCache.put(cosmeticKey, new CosmeticResource(
                        cosmeticKey,
                        jsonObject.get(CosmeticType.EARS.name() + "_url").getAsString()
                ));
            } if(jsonObject.has(CosmeticType.EMOTE.name()) && !this.emotesCache.containsKey(jsonObject.get(CosmeticType.EMOTE.name()).getAsString()) && jsonObject.has(CosmeticType.EMOTE.name() + "_text")) { // if emote
                final String cosmeticKey = jsonObject.get(CosmeticType.EMOTE.name()).getAsString();
                this.emotesCache.put(cosmeticKey, jsonObject.get(CosmeticType.EMOTE.name() + "_text").getAsString());
            }
        }else if(socketMessageEvent.getName().equalsIgnoreCase("getAllCosmetics")) {
            // Each type present is parsed as a list of strings. When parsing fails, the stack
            // trace is printed and that type keeps its previous list.
            for (CosmeticType cosmeticType : CosmeticType.values()) {
                if (jsonObject.has(cosmeticType.name())) {
                    try {
                        final List list = OrbitAPI.get().getGson().fromJson(jsonObject.get(cosmeticType.name()), new TypeToken<List<String>>() {
                        }.getType());
                        this.currentCosmetics.put(cosmeticType, list);
                    }catch(Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The getters return the live maps, so callers see later socket updates.
     */
    public Map<String, CosmeticResource> getCapesCache() {
        return capesCache;
    }

    public Map<String, CosmeticResource> getHeadbandsCache() {
        return headbandsCache;
    }

    public Map<String, CosmeticResource> getWingsCache() {
        return wingsCache;
    }

    public Map<String, String> getTagsCache() {
        return tagsCache;
    }

    public Map<String, String> getEmotesCache() {
        return emotesCache;
    }

    public Map<String, CosmeticResource> getEarsCache() {
        return earsCache;
    }

    public void requestActiveCosmetics(UUID uuid) {
        JsonObject values = new JsonObject();
        values.addProperty("uuid", uuid.toString());
        OrbitAPI.get().getSocketHandler().send("getPlayerCosmetics", values);
    }

    public void requestAllCosmetics() {
        OrbitAPI.get().getSocketHandler().send("getAllCosmetics", new JsonObject());
    }

    public Map<CosmeticType, List<String>> getCurrentCosmetics() {
        synchronized (this.currentCosmetics) {
            return this.currentCosmetics;
        }
    }

    /**
     * Requests cosmetics for a player joining the world unless a reply has already been stored.
     * activeCosmetics fills only when a reply arrives, so a player who rejoins before the reply is
     * requested again.
     */
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if(!(event.entity instanceof EntityPlayer))
            return;
        if(this.activeCosmetics.containsKey(event.entity.func_110124_au().toString())) {
            return;
        }
        this.getPlayerCosmetics(event.entity.func_110124_au());
    }
}
