// Stand-in for Minecraft's net.minecraft.entity.EntityLivingBase: health, head/body yaw and active potion effects; posts LivingUpdateEvent each tick.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EntityLivingBase extends Entity {
    private float health = 20.0F;
    private final Map<Integer, PotionEffect> potions = new LinkedHashMap<>();
    public float field_70759_as, field_70760_ar, field_70761_aq;

    public EntityLivingBase(World world) {
        super(world);
    }

    public void setHealth(float health) {
        // No clamp to zero and maximum health here, unlike Minecraft's setHealth.
        this.health = health;
    }

    public void addPotionEffect(PotionEffect effect) {
        // A later effect with the same id replaces the old one outright; Minecraft merges it into
        // the existing effect.
        potions.put(effect.id, effect);
    }

    /** Posts LivingUpdateEvent (a cancel skips the tick), moves, then counts the potion durations down. */
    @Override
    public void onUpdate() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        field_70760_ar = field_70761_aq;
        super.onUpdate();
        for (Iterator<PotionEffect> it = potions.values().iterator(); it.hasNext(); ) {
            PotionEffect e = it.next();
            if (e.duration < 32767 && --e.duration <= 0) it.remove();
        }
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_70079_am() {
        return field_70759_as;
    }

    public Collection<PotionEffect> func_70651_bq() {
        return potions.values();
    }

    public boolean func_70644_a(Potion potion) {
        return potions.containsKey(potion.field_76415_H);
    }

    public abstract ItemStack func_70694_bm();
}
