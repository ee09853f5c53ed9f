package com.valdelin.valdelin.module.other.visual.pearl;

import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The path of one thrown pearl: its position at the end of each client tick, from the tick it
 * joins the world until it is dead or the track expires.
 */
public class PearlTrack {

    public final long expireTime;
    /**
     * Grows on each client tick while the track is live, then stays as it is.
     */
    public final List<OrbitVec3> positions = new ObjectArrayList<>();
    private final EntityThrowable pearl;

    public PearlTrack(EntityThrowable pearl, int expireAfter) {
        this.pearl = pearl;
        this.expireTime = System.currentTimeMillis() + expireAfter;
        // Registers itself and stays on the bus, and so in memory, until the pearl dies or the
        // track expires.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // END only, so one position is recorded per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Checked before adding, so no position is taken on the tick the pearl is found dead.
        if (pearl.field_70128_L || System.currentTimeMillis() >= expireTime) {
            MinecraftForge.EVENT_BUS.unregister(this);
            return;
        }
        positions.add(new OrbitVec3(pearl.field_70165_t, pearl.field_70163_u, pearl.field_70161_v));
    }
}
