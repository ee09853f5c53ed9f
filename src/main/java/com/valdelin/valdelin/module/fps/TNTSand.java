/*
 * Cuts the cost of cannon entities on the client. At the end of each client tick it walks the
 * loaded entity list and packs each entity's floored block position into a long. A primed TNT or
 * falling block whose long was already seen that tick goes into avoidRender, so the first entity
 * at each position is kept. With mergeTnt on, the listed duplicates are passed to func_70106_y and
 * the list is emptied. Separately, entityspawn cancels primed TNT joining the world once
 * LessArrayLists.currentTnT holds at least the configured limit.
 */
package com.valdelin.valdelin.module.fps;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.LessArrayLists;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.MathHelper;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "tntsand")
public class TNTSand extends OrbitModule implements AutoEventBus
{
    @ConfigProperty(settingName = "Hide TNT")
    public boolean hideTnt = false;

    @ConfigProperty(settingName = "Merge TNT, May effect Patchcrumbs Accuracy")
    public boolean mergeTnt = false;

    @ConfigProperty(settingName = "Flashing TNT")
    public boolean flashingTNT = false;

    @ConfigProperty(settingName = "Lighting Calls")
    public boolean lightingCalls = false;

    @ConfigProperty(settingName = "Minimal Explosions")
    public boolean minimalExplosions = false;

    @ConfigProperty(settingName = "Limit TNT")
    public boolean limitTNT = false;

    /**
     * entityspawn compares this value with the size of LessArrayLists.currentTnT and cancels on
     * equality, so with a value of 10 the TNT arriving while ten are counted is refused.
     */
    @ConfigProperty(settingName = "Limit TNT Amount")
    private IntSave limitTNTAmount = new IntSave(1,10, 3000);


    /**
     * The constructor sets this, so it points at the most recently built module.
     */
    public static transient TNTSand instance = null;
    public TNTSand() {instance = this; }

    @SubscribeEvent
    public void entityspawn(EntityJoinWorldEvent event) {
        // Both the module and the Limit TNT option must be on, and only primed TNT is checked;
        // every other entity type joins unaffected.
        if(!isEnabled()) return;
        if(!limitTNT) return;
        if(event.entity instanceof EntityTNTPrimed) if(LessArrayLists.currentTnT.size() >= limitTNTAmount.value) event.setCanceled(true);
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e)
    {
        // The position sets are emptied at START and filled at END, so duplicates are found only
        // within one tick, and a position seen last tick never hides an entity now.
        if (e.phase == TickEvent.Phase.START)
        {
            tntPositions.clear();
            sandPositions.clear();
            return;
        }

        // avoidRender is cleared before the null check, so with no player or world it stays empty
        // instead of holding last tick's entities.
        avoidRender.clear();

        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null)
            return;

        List<Entity> entities = minecraft.field_71441_e.func_72910_y();

        synchronized (mbp)
        {
            for (Entity entity : entities)
            {
                // One MBP is reused for every entity, so set has to run right before toLong on
                // each pass.
                mbp.set(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
                long hash = mbp.toLong();

                // TNT and falling blocks use separate sets, so a TNT and a sand entity in the same
                // block do not hide each other, and other entity types are hashed but ignored.
                // Example: TNT at (10.2, 5, 3.9) and (10.8, 5.7, 3.1) both floor to (10, 5, 3), so
                // the second one is listed.
                if (entity instanceof EntityTNTPrimed)
                {
                    if (tntPositions.contains(hash))
                    {
                        avoidRender.add(entity);
                        continue;
                    }
                    tntPositions.add(hash);
                }

                else if (entity instanceof EntityFallingBlock)
                {
                    if (sandPositions.contains(hash))
                    {
                        avoidRender.add(entity);
                        continue;
                    }
                    sandPositions.add(hash);
                }
            }

            // removeIf with a predicate that always returns true calls func_70106_y on each listed
            // entity and leaves avoidRender empty.
            if(mergeTnt) avoidRender.removeIf(entity -> {entity.func_70106_y(); return true;});
        }
    }

    private final transient Set<Long> tntPositions = new LongOpenHashSet();
    private final transient Set<Long> sandPositions = new LongOpenHashSet();

    /**
     * Public and static, so all instances share it; after a tick it holds that tick's duplicates,
     * unless mergeTnt emptied it.
     */
    public static transient List<Entity> avoidRender = new ObjectArrayList<>();
    private final MBP mbp = new MBP();

    private static final class MBP
    {
        /**
         * This gives 26 bits each for X and Z and leaves 12 for Y, with Y placed above Z at shift
         * 26 and X above Y at shift 38.
         */
        private static final int NUM_X_BITS = 1 + MathHelper.func_151239_c(MathHelper.func_151236_b(30000000));
        private static final int NUM_Z_BITS = NUM_X_BITS;
        private static final int NUM_Y_BITS = 64 - NUM_X_BITS - NUM_Z_BITS;
        private static final int Y_SHIFT = 0 + NUM_Z_BITS;
        private static final int X_SHIFT = Y_SHIFT + NUM_Y_BITS;
        private static final long X_MASK = (1L << NUM_X_BITS) - 1L;
        private static final long Y_MASK = (1L << NUM_Y_BITS) - 1L;
        private static final long Z_MASK = (1L << NUM_Z_BITS) - 1L;
        private double x;
        private double y;
        private double z;

        public MBP(MBP mbp)
        {
            this(mbp.x, mbp.y, mbp.z);
        }

        public MBP()
        {
            this(0, 0, 0);
        }

        public MBP(double x, double y, double z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        // packs the floored block coordinates into one long, like a block position
        public long toLong()
        {
            // The coordinates are floored, so 0.5 maps to cell 0 and -0.5 to cell -1. The masks keep
            // negative values inside their own field: with x = -1 the X field becomes 2^26 - 1. Y
            // wraps modulo 4096.
            return ((long)Math.floor(this.getX()) & X_MASK) << X_SHIFT | ((long)Math.floor(this.getY()) & Y_MASK) << Y_SHIFT | ((long)Math.floor(this.getZ()) & Z_MASK);
        }

        public double getX()
        {
            return this.x;
        }

        public double getY()
        {
            return this.y;
        }

        public double getZ()
        {
            return this.z;
        }

        public MBP set(double xIn, double yIn, double zIn)
        {
            this.x = xIn;
            this.y = yIn;
            this.z = zIn;
            return this;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(x, y, z);
        }

        @Override
        public boolean equals(Object obj)
        {
            return obj.getClass() == this.getClass() && this.hashCode() == obj.hashCode();
        }

        /**
         * Returns a new MBP with the same coordinates, so later set calls on the shared instance
         * do not change it.
         */
        public MBP getImmutable()
        {
            return new MBP(this);
        }
    }

    /**
     * Clears all three collections at once, including the static avoidRender shared by every
     * instance.
     */
    @Override
    public void update() {
        avoidRender.clear();
        sandPositions.clear();
        tntPositions.clear();
    }

    @Override
    public HudElement<OrbitModule> getHudElement()
    {
        return null;
    }

    @Override
    protected String[] setAliases()
    {
        return new String[0];
    }

    @Override
    public String getName()
    {
        return "Cannoning FPS";
    }

    @Override
    public String getDescription()
    {
        return "Settings to improve your fps and reduce lag from cannoning entities!";
    }

    @Override
    public Object getDescriptor()
    {
        return "FPS";
    }

    @Override
    public EnumModuleCategory getCategory()
    {
        return EnumModuleCategory.FPS;
    }
}
