// Stand-in for Minecraft's net.minecraft.potion.PotionEffect: an effect id, its duration in ticks and amplifier.
package net.minecraft.potion;

/**
 * Holds only id, duration and amplifier; Minecraft's effect also tracks ambient and particle
 * flags.
 */
public class PotionEffect {
    public final int id;
    public int duration;
    public final int amplifier;

    public PotionEffect(int id, int duration, int amplifier) {
        this.id = id;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int func_76456_a() {
        return id;
    }

    public int func_76458_c() {
        return amplifier;
    }

    public String func_76453_d() {
        return Potion.field_76425_a[id].func_76393_a();
    }

    @Override
    public String toString() {
        return func_76453_d() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
