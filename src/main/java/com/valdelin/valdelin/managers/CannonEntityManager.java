/*
 * Tracks primed TNT and falling-block entities, plus explosion centres, for the cannoning modules,
 * and drops each entry after a timeout. At the start of each client tick it prunes stale entries,
 * then scans the world's entity list. It records each matching entity by position and id, and also
 * builds a position trail when BreadCrumbs is enabled. Explosion packets add centres with a
 * timestamp. When OrbitAPI.minecraft.field_71441_e or field_71439_g is null, all three maps are
 * emptied. The constructor stores itself in the static instance, so the last manager built is the
 * one reached through it.
 */
package com.valdelin.valdelin.managers;

import com.google.common.collect.Lists;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.PacketEvent;
import com.valdelin.valdelin.module.factions.cannoning.BreadCrumbs;
import com.valdelin.valdelin.module.factions.cannoning.ExplosionBox;
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.WrappedInt;

import dev.boredhuman.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class CannonEntityManager extends Manager {

    public static CannonEntityManager instance;

    public CannonEntityManager() {
        this.register();
        instance = this;
    }

    /**
     * Outer key is a Vec3 built from an entity's coordinates. The inner map goes from entity id to
     * the time it was first recorded and the entity, since computeIfAbsent leaves an existing pair
     * untouched.
     */
    public final Map<Vec3, Map<Integer, Pair<Long, Entity>>> entityPositions = new Object2ObjectLinkedOpenHashMap<>();
    /**
     * Explosion centre mapped to the millisecond time its packet was handled.
     */
    public final Map<Vec3, Long> explosionPositions = new Object2ObjectLinkedOpenHashMap<>();
    /**
     * Position trail per entity, expired by the key's insertionTime against the BreadCrumbs
     * timeout in seconds.
     */
    public final Map<WrappedInt, List<OrbitVec3>> tntHistory = new Object2ObjectLinkedOpenHashMap<>();
    /**
     * Supplies the entity age limit in milliseconds; null means the default of 5000.
     */
    public static Supplier<Long> clearTimeSupplier = null;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // Clearing runs in any phase, before the START check, and empties the inner maps before
        // the outer one.
        if(OrbitAPI.minecraft.field_71441_e == null || OrbitAPI.minecraft.field_71439_g == null){
            for(Map<Integer, Pair<Long, Entity>> value : this.entityPositions.values()) {
                value.clear();
            }
            this.tntHistory.clear();
            this.entityPositions.clear();
            this.explosionPositions.clear();
            return;
        }
        // Pruning and scanning happen only once per tick, in the START phase.
        if(e.phase != TickEvent.Phase.START)
            return;

        final long clearTime = clearTimeSupplier == null ? 5000L : clearTimeSupplier.get();
        final long now = System.currentTimeMillis();
        List<Vec3> toRemove = Lists.newLinkedList();
        for(Map.Entry<Vec3, Map<Integer, Pair<Long, Entity>>> vec3ListEntry: this.entityPositions.entrySet()) {
            Map<Integer, Pair<Long, Entity>> map = vec3ListEntry.getValue();
            final List<Integer> removeIntFromMap = Lists.newLinkedList();
            for(Map.Entry<Integer, Pair<Long, Entity>> kv : map.entrySet()) {
                Pair<Long, Entity> seen = kv.getValue();
                // An entry is kept only while all of these hold: it is no older than clearTime,
                // the entity is non-null, field_70128_L is false, and field_70173_aa is at most
                // 90. With the default 5000 ms, an entry first seen 6000 ms ago is dropped.
                if(now - seen.first <= clearTime && seen.second != null && !seen.second.field_70128_L && seen.second.field_70173_aa <= 90)
                    continue;
                removeIntFromMap.add(kv.getKey());
            }
            // Removals are collected during iteration and applied afterwards, so the map is not
            // changed while it is being iterated; a position whose inner map ends up empty is
            // dropped too.
            removeFromMap(removeIntFromMap, map);
            if(map.isEmpty())
                toRemove.add(vec3ListEntry.getKey());
        }
        // removeFromMap empties toRemove once done, so the same list can be reused for explosions
        // below.
        removeFromMap(toRemove, this.entityPositions);
        for(Map.Entry<Vec3, Long> vec3ListEntry : this.explosionPositions.entrySet()) {
            Long time = vec3ListEntry.getValue();
            // The timeout setting is in seconds: a value of 3 expires explosions older than 3000
            // ms.
            if(now - time > ExplosionBox.getInstance().timeout.value.intValue() * 1000L)
                toRemove.add(vec3ListEntry.getKey());
        }
        removeFromMap(toRemove, this.explosionPositions);

        List<WrappedInt> removeWrappedInt = Lists.newLinkedList();
        for(Map.Entry<WrappedInt, List<OrbitVec3>> intEntry: this.tntHistory.entrySet()) {
            if(now - intEntry.getKey().insertionTime > BreadCrumbs.getInstance().timeout.value.intValue() * 1000L)
                removeWrappedInt.add(intEntry.getKey());
        }
        removeFromMap(removeWrappedInt, this.tntHistory);
        // Scanning runs after pruning, so an entry removed for age comes back with a new timestamp
        // if a matching entity is still at that position.
        getEntities(OrbitAPI.minecraft.field_71441_e, now);
    }

    /**
     * Each explosion packet puts its centre into explosionPositions, on the game thread.
     */
    @SubscribeEvent
    public void explosion(PacketEvent.In e) {
        if(e.packet instanceof S27PacketExplosion) {
            S27PacketExplosion p = (S27PacketExplosion) e.packet;
            OrbitAPI.minecraft.func_152344_a(() -> this.explosionPositions.put(new Vec3(p.func_149148_f(), p.func_149143_g(), p.func_149145_h()), System.currentTimeMillis()));
        }
    }

    /**
     * Records every TNT and falling-block entity in the world list under its current coordinates
     * and id, and extends its trail.
     */
    private void getEntities(World world, long now) {
        for(Entity entity : world.field_72996_f) {
            if(!(entity instanceof EntityTNTPrimed || entity instanceof EntityFallingBlock))
                continue;
            int id = entity.func_145782_y();
            Vec3 position = new Vec3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            this.entityPositions.computeIfAbsent(position, pos -> new Object2ObjectLinkedOpenHashMap<>()).computeIfAbsent(id, entityId -> Pair.of(now, entity));
            addBreadCrumbs(entity, now);
        }
    }

    /**
     * Appends the entity's position to its trail, starting a new trail when none is found for the
     * key. With showTriangles, two corner points come first, so the path moves in y, then in x,
     * then in z. For example, last (0,10,0) and new (3,8,5) add (0,8,0), (3,8,0) and then (3,8,5).
     */
    private void addBreadCrumbs(Entity entity, long time) {
        OrbitVec3 actualPos = new OrbitVec3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
        actualPos.uniqueID = entity.func_145782_y();
        if(BreadCrumbs.getInstance().isEnabled()) {
            final WrappedInt key = new WrappedInt(entity.func_145782_y(), time);
            List<OrbitVec3> positions = this.tntHistory.get(key);
            if (positions != null) {
                // A point equal to the trail's last one is skipped, so an entity that does not
                // move adds nothing.
                if (!positions.get(positions.size() - 1).equals(actualPos)) {
                    if(BreadCrumbs.getInstance().showTriangles) {
                        OrbitVec3 last = (OrbitVec3) positions.toArray()[positions.toArray().length - 1];
                        OrbitVec3 temp = new OrbitVec3(last);

                        temp.y = entity.field_70163_u;
                        positions.add(temp);
                        temp = new OrbitVec3(temp);

                        temp.x = entity.field_70165_t;
                        positions.add(temp);
                    }
                    positions.add(actualPos);
                }
            } else {
                positions = new ObjectArrayList<>();
                positions.add(actualPos);
                this.tntHistory.put(key, positions);
            }
        }
    }

    private <T> void removeFromList(Collection<T> queue, List<T> removeFrom) {
        queue.removeIf(object -> {
            removeFrom.remove(object);
            return true;
        });

        queue.clear();
    }

    private <T> void removeFromSet(Collection<T> queue, Set<T> removeFrom) {
        queue.removeIf(object -> {
            removeFrom.remove(object);
            return true;
        });

        queue.clear();
    }
    /**
     * Removes each queued key from the map. The removeIf predicate always returns true, so the
     * queue is also emptied and the caller can reuse it.
     */
    private <T> void removeFromMap(Collection<T> queue, Map<T, ?> removeFrom) {
        queue.removeIf(object -> {
            removeFrom.remove(object);
            return true;
        });

        queue.clear();
    }
}
