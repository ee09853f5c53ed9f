// Stand-in for Minecraft's ScaledResolution: MC's scale rule (grow while the next scale leaves at least 320x240, up to guiScale; 0 = auto).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int scaledWidth, scaledHeight;

    public ScaledResolution(Minecraft mc) {
        int width = mc.field_71443_c, height = mc.field_71440_d, scale = 1;
        int limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        while (scale < limit && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        // Unlike MC, the Unicode font never lowers an odd scale.
        scaledWidth = (int) Math.ceil((double) width / scale);
        scaledHeight = (int) Math.ceil((double) height / scale);
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }
}
