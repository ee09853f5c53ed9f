// Stand-in for Minecraft's RenderManager: camera position and view angles; each entity rendered is recorded for the frame.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;

public class RenderManager {

    public double field_78730_l, field_78731_m, field_78728_n;
    public float field_78735_i, field_78732_j;

    public boolean func_147937_a(Entity entity, float partialTicks) {
        // Logs the current position; Minecraft interpolates from the previous position by
        // partialTicks.
        Tessellator.record("entity " + entity.getClass().getSimpleName() + " " + Tessellator.n(entity.field_70165_t) + "," + Tessellator.n(entity.field_70163_u)
                + "," + Tessellator.n(entity.field_70161_v));
        return true;
    }
}
