// Stand-in for Minecraft's EntityPlayerSP (the local player): chat it sends is printed as [SEND].
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {

    /** The session's player, as in MC. */
    public EntityPlayerSP(World world) {
        super(world, Minecraft.func_71410_x().func_110432_I().func_148256_e());
    }

    /**
     * As MC's onLivingUpdate, simplified: sprinting starts with the sprint key while moving forward and stops when forward
     * is let go; the head yaw follows the yaw; on the ground (not flying) the held movement keys set the walking motion (4.3 m/s, sprinting 5.6 m/s).
     */
    @Override
    public void onUpdate() {
        GameSettings s = Minecraft.func_71410_x().field_71474_y;
        sprinting = s.field_74351_w.func_151470_d() && (sprinting || s.field_151444_V.func_151470_d());
        field_70759_as = field_70177_z; // the head turns with the player, as EntityPlayer.updateEntityActionState
        if (!field_71075_bZ.field_75100_b) {
            field_70159_w = field_70179_y = 0;
            func_70060_a(held(s.field_74370_x) - held(s.field_74366_z), held(s.field_74351_w) - held(s.field_74368_y), sprinting ? 0.2806F : 0.2158F);
        }
        super.onUpdate();
    }

    private static float held(KeyBinding key) {
        return key.func_151470_d() ? 1 : 0;
    }

    public void func_71165_d(String message) {
        System.out.println("[SEND] " + message);
    }
}
