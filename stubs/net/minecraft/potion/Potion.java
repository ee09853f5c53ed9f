// Stand-in for Minecraft's net.minecraft.potion.Potion: the id-indexed table of status effects.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] field_76425_a = new Potion[32];
    private static final String[] NAMES = {null, "moveSpeed", "moveSlowdown", "digSpeed", "digSlowDown", "damageBoost", "heal", "harm",
            "jump", "confusion", "regeneration", "resistance", "fireResistance", "waterBreathing", "invisibility", "blindness",
            "nightVision", "hunger", "weakness", "poison", "wither", "healthBoost", "absorption", "saturation"};

    static {
        for (int i = 1; i < NAMES.length; i++) field_76425_a[i] = new Potion(i, NAMES[i]);
    }

    public static final Potion field_76428_l = field_76425_a[10];
    public static final Potion field_76429_m = field_76425_a[11];
    public static final Potion field_76437_t = field_76425_a[18];
    public static final Potion field_76436_u = field_76425_a[19];
    public static final Potion field_82731_v = field_76425_a[20];
    public static final Potion field_180152_w = field_76425_a[21];
    public static final Potion field_76444_x = field_76425_a[22];

    public final int field_76415_H;
    private final String name;

    private Potion(int id, String name) {
        this.field_76415_H = id;
        this.name = name;
    }

    /** Stand-in lookup by name ("regeneration", with or without "potion.") or by id. */
    public static Potion byName(String s) {
        for (Potion p : field_76425_a)
            if (p != null && (p.name.equalsIgnoreCase(s.replace("potion.", "")) || String.valueOf(p.field_76415_H).equals(s))) return p;
        return null;
    }

    public static String func_76389_a(PotionEffect e) {
        // Shows stars for any duration of 32767 ticks or more, where Minecraft checks a separate
        // max-duration flag on the effect.
        if (e.duration >= 32767) return "**:**";
        int s = e.duration / 20;
        return s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
    }

    public String func_76393_a() {
        return "potion." + name;
    }

    public boolean func_76400_d() {
        return field_76415_H != 6 && field_76415_H != 7 && field_76415_H != 23;
    }

    public int func_76392_e() {
        // Derives the icon index from the id (jump, id 8, gives 7), where Minecraft stores each
        // effect's own icon position.
        return field_76415_H - 1;
    }

    public boolean shouldRender(PotionEffect e) {
        return true;
    }
}
