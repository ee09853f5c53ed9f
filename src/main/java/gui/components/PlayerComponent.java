/*
 * Draws the local player's model through GuiInventory's model-drawing call, and draws nothing when
 * there is no player. The rotate supplier is read every frame, so it can switch between following
 * the cursor and spinning at any time.
 */
package gui.components;

import gui.regions.GuiRegion;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;

/**
 * The local player's model standing on the bottom centre of the region. It faces the cursor, or
 * spins while rotate gives true.
 */
public class PlayerComponent extends Component {

    private final int scale;
    private final Supplier<Boolean> rotate;

    public PlayerComponent(GuiRegion region, int scale, Supplier<Boolean> rotate) {
        super(region);
        this.scale = scale;
        this.rotate = rotate;
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) {
            return;
        }
        // Casting to int puts the model's feet on the region's bottom edge at its horizontal
        // centre.
        int x = (int) region.getCenter().x;
        int y = (int) region.getBottom();
        if (rotate.get()) {
            // One turn every 7.2 seconds.
            float angle = (System.currentTimeMillis() / 20) % 360;
            GlStateManager.func_179094_E();
            // Translating to the model, turning by angle about the axis (0, 1, 0) and translating
            // back makes the spin centre on the model rather than the screen origin.
            GlStateManager.func_179109_b(x, y, 0);
            GlStateManager.func_179114_b(angle, 0, 1, 0);
            GlStateManager.func_179109_b(-x, -y, 0);
            // Zero look offsets keep the model facing straight ahead while it turns.
            GuiInventory.func_147046_a(x, y, scale, 0, 0, player);
            GlStateManager.func_179121_F();
        } else {
            // Look offsets are measured from a point 1.2 × scale above the feet; for example, x
            // 100, y 200, scale 30 and the mouse at (150, 120) give −50 and 44.
            GuiInventory.func_147046_a(x, y, scale, x - mouseX, y - scale * 1.2f - mouseY, player);
        }
    }
}
