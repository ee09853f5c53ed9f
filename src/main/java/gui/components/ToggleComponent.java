/*
 * Draws and toggles an on/off switch bound to a boolean setting of a module. create picks a
 * subclass by the field's type: an AtomicBoolean field is read once and its object is held, while
 * a plain or boxed boolean field is read and written by reflection on each access. Both subclasses
 * register a click listener that flips the value on a left click. Both draw through the shared
 * static render, which fills the region with a circle shader whose inner color is green when on
 * and red when off.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.OrbitModule;

import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.MouseWrapper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class ToggleComponent extends Component {
    /**
     * Private so that only the nested subclasses, built through create, can construct it.
     */
    private ToggleComponent(GuiRegion region) {
        super(region);
    }

    public static class BooleanComponent<T extends OrbitModule> extends ToggleComponent {

        /**
         * The module whose field is read on every render and flipped on every left click.
         */
        private final T instance;
        private final Field field;

        private BooleanComponent(GuiRegion region, T instance, Field field) {
            super(region);
            this.instance = instance;
            this.field = field;


            // A click that MouseWrapper accepts is reported as handled with true even for other
            // buttons, but only button 0, the left button, flips the value; clicks it rejects
            // return false.
            listeners.add(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    if (Mouse.getEventButton() == 0) {
                        try {
                            field.setAccessible(true);

                            // Unboxing a null Boolean fails here and is rethrown as a
                            // RuntimeException; in render the same failure is printed and nothing
                            // is drawn.
                            boolean b = (boolean) field.get(instance);
                            field.set(instance, !b);

                        } catch (Throwable err) {
                            throw new RuntimeException(err);
                        }
                    }

                    return true;
                }
                return false;
            }));
        }

        @Override
        protected void render(int mouseX, int mouseY, float partialTicks) {
            try {
                ToggleComponent.render(region, (boolean) field.get(instance));
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    public static class AtomicBooleanComponent extends ToggleComponent {

        private final AtomicBoolean bool;

        /**
         * The listener and render share this one object, so a change made elsewhere through the
         * same AtomicBoolean shows on the next frame.
         */
        private AtomicBooleanComponent(GuiRegion region, AtomicBoolean bool) {
            super(region);
            this.bool = bool;

            listeners.add(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    if (Mouse.getEventButton() == 0) {
                        bool.set(!bool.get());
                    }

                    return true;
                }
                return false;
            }));
        }

        @Override
        protected void render(int mouseX, int mouseY, float partialTicks) {
            ToggleComponent.render(region, bool.get());
        }
    }

    private static void render(GuiRegion gr, boolean enabled) {
        GuiShader shader = GuiShader.circle;
        GuiShader.disableTexture();
        shader.begin();

        // The area uniform takes y as distance from the bottom of the display, so top and bottom
        // are flipped against the display height; with a display 600 high, top 100 and bottom 120
        // become 500 and 480.
        EnumShaderUniform.AREA.setUniform(shader,
                gr.getLeft(),  Display.getHeight() - gr.getTop(),
                gr.getRight(), Display.getHeight() - gr.getBottom());
        EnumShaderUniform.COLOR.setUniform(shader, 1f, 1f, 1f, 0.9f);
        if (enabled)
            EnumShaderUniform.INNER_COLOR.setUniform(shader, 0f, 1f, 0f, 0.75f);
        else
            EnumShaderUniform.INNER_COLOR.setUniform(shader, 1f, 0f, 0f, 0.75f);
        // The region's width is passed as the radius.
        EnumShaderUniform.RADIUS.setUniform(shader, gr.width);
        EnumShaderUniform.FEATHER.setUniform(shader, 0.8f);
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        // The region emits its own vertices for the quad the shader fills.
        gr.wrPos(wr);
        tess.func_78381_a();
        shader.end();
        GuiShader.enableTexture();
    }

    public static <T extends OrbitModule> ToggleComponent create(GuiRegion gr, T instance, Field field) {
        try {
            if (field.getType() == AtomicBoolean.class) {
                // The previous accessibility is restored once the AtomicBoolean object has been
                // read, since later access goes through that object rather than through the field.
                boolean access = field.isAccessible();

                field.setAccessible(true);
                AtomicBooleanComponent t = new AtomicBooleanComponent(gr, (AtomicBoolean) field.get(instance));
                field.setAccessible(access);

                return t;
            } else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
                // Left accessible because BooleanComponent reads and writes the field on every
                // frame and click.
                field.setAccessible(true);
                return new BooleanComponent<>(gr, instance, field);
            } else {
                // Any other field type, such as int, is rejected with an unchecked exception.
                throw new RuntimeException("invalid field type");
            }
        } catch (IllegalAccessException err) {
            throw new RuntimeException(err);
        }
    }
}
