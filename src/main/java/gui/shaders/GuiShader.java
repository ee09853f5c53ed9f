/*
 * Compiles the GUI's GLSL programs from mod resources, and each instance registers itself in a
 * shared list as it is built. begin and end bind and unbind a program, and uniforms are looked up
 * by name. In the development environment a tick listener re-reads the sources from the source
 * tree every 22 client ticks and swaps in any program that compiles. Creation failures are printed
 * and leave the shader field null.
 */
package gui.shaders;

import com.valdelin.orbitloader.OrbitLoader;

import dev.boredhuman.shaders.Shader;
import dev.boredhuman.shaders.ShaderCreater;

import java.io.File;
import java.util.LinkedList;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

@SideOnly(Side.CLIENT)
public final class GuiShader {

    /**
     * Declared before the shader constants because static fields initialize in textual order and
     * each constructor adds itself here. Placed after them, this list would still be null at that
     * point.
     */
    public static final LinkedList<GuiShader> allShaders = new LinkedList<>();

    public static final GuiShader circle = new GuiShader("valdelin:gui/shaders/circle.glsl", new String[]{"radius", "feather", "color", "innerColor", "area"});
    public static final GuiShader verticalRGBSlider = new GuiShader("valdelin:gui/shaders/rgbslider.glsl", new String[]{"area"});
    public static final GuiShader perfectRoundedQuad = new GuiShader("valdelin:gui/shaders/perfectRoundedQuad.glsl", new String[]{"area", "color", "feather"});
    public static final GuiShader colorPickerQuad = new GuiShader("valdelin:gui/shaders/colorpickerquad.glsl", new String[]{"area", "color", "feather", "curve"});
    public static final GuiShader alphaShader = new GuiShader("valdelin:gui/shaders/alphaslider.glsl", new String[]{"area"});
    public static final GuiShader chromaMask = new GuiShader("valdelin:gui/shaders/chromaoverlay.glsl", new String[]{"iResolution", "tex", "color", "iTime"});
    public static final GuiShader test3d = new GuiShader("valdelin:shaders/test.glsl", "valdelin:shaders/test1.glsl", new String[0]);

    static {
        // The reload listener is registered only in the development environment, because it reads
        // files relative to the working directory.
        if (OrbitLoader.devEnvironment)
            MinecraftForge.EVENT_BUS.register(new Util());
    }

    /**
     * Calling this static method first initializes the class, which compiles every constant. In
     * development it then prints each program id. A shader left null by a failed compile throws on
     * getProgramID, which is caught and ends the printing there.
     */
    static public void loadAllShaders() {
        if (OrbitLoader.devEnvironment) {
            try {
                for (GuiShader shader : allShaders)
                    System.out.println(shader.getProgramID());
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    public static class Util {

        private static long time = 0;

        @SubscribeEvent
        public void tick(TickEvent.ClientTickEvent e) {
            // Counting only the START phase advances the shared static time once per client tick.
            // The increment comes before the test, so reloads happen on tick 22, then 44, and so
            // on.
            if (e.phase == TickEvent.Phase.START) {
                if ((time += 1) % 22 == 0) {
                    for (GuiShader guiShader : allShaders)
                        guiShader.update();
                }
            }
        }
    }


    private Shader shader;
    private final String[] uniforms;
    private final String toFile, vsFile;

    /**
     * Passes a null vertex shader, so only the given file is supplied. vsFile stays null, which
     * update uses to choose the single-source path.
     */
    private GuiShader(String location, String... uniforms) {
        allShaders.add(this);
        this.vsFile = null;
        this.uniforms = uniforms;
        // Maps the resource name to the source tree, e.g. "valdelin:gui/shaders/circle.glsl"
        // becomes "src/main/resources/assets/valdelin/gui/shaders/circle.glsl".
        this.toFile = "src/main/resources/assets/valdelin" + location.replaceAll("valdelin:", "/");
        shader = make(new ResourceLocation(location), uniforms);
    }

    /**
     * vs is the vertex shader and location the fragment shader. Both are mapped to source-tree
     * paths for reloading.
     */
    private GuiShader(String vs, String location, String... uniforms) {
        allShaders.add(this);
        this.uniforms = uniforms;
        this.toFile = "src/main/resources/assets/valdelin" + location.replaceAll("valdelin:", "/");
        this.vsFile = "src/main/resources/assets/valdelin" + vs.replaceAll("valdelin:", "/");
        for (int i = 0; i < 20; i++)
            System.out.println(toFile + "\n" + vsFile);
        shader = make(new ResourceLocation(vs), new ResourceLocation(location), uniforms);
    }

    /**
     * Each make overload wraps Shader construction and returns null on any Throwable after
     * printing. The ResourceLocation versions serve the constructors, and the String versions
     * compile the raw text read by update.
     */
    private static Shader make(ResourceLocation location, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(null, location), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++)
                System.out.println("COULD NOT CREATE SHADER " + location);
            return null;
        }
    }

    private static Shader make(String source, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(null, source), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++)
                System.out.println("COULD NOT CREATE SHADER " + source);
            return null;
        }
    }

    private static Shader make(ResourceLocation vs, ResourceLocation fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(vs, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++)
                System.out.println("COULD NOT CREATE SHADER " + vs + " " + fragment);
            return null;
        }
    }

    private static Shader make(String vs, String fragment, String... uniforms) {
        try {
            return new Shader(ShaderCreater.createShader(vs, fragment), uniforms);
        } catch (Throwable err) {
            for (int i = 0; i < 20; i++)
                System.out.println("COULD NOT CREATE SHADER " + vs + " " + fragment);
            return null;
        }
    }

    /**
     * Reads from the project source tree rather than the packaged resources, so it only finds
     * files when run from that tree. A failed compile keeps the previous working shader; a new
     * one replaces it and the previous program is deleted.
     */
    private void update() {
        File file = new File(this.toFile);
        try {
            // new String decodes the file with the platform default charset.
            byte[] bytes = IOUtils.toByteArray(file.toURI().toURL());
            if (this.vsFile == null) {
                Shader newShader = make(new String(bytes), this.uniforms);
                if (newShader != null) {
                    // The old program is deleted before the field is reassigned, because
                    // getProgramID reads this.shader and would otherwise delete the new program.
                    if (this.shader != null) GL20.glDeleteProgram(this.getProgramID());
                    this.shader = newShader;
                }
            } else {
                byte[] vsBytes = IOUtils.toByteArray(new File(vsFile).toURI().toURL());
                Shader newShader = make(new String(vsBytes), new String(bytes), this.uniforms);
                if (newShader != null) {
                    if (this.shader != null) GL20.glDeleteProgram(this.getProgramID());
                    this.shader = newShader;
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException when the last compile left shader null. getUniformID and begin
     * share this behaviour.
     */
    public int getProgramID() {
        return this.shader.getProgramID();
    }

    public int getUniformID(String uniform) {
        return this.shader.getUniformID(uniform);
    }

    public void begin() {
        GL20.glUseProgram(this.getProgramID());
    }

    /**
     * Program 0 unbinds whatever program is in use, so each call should pair with begin.
     */
    public void end() {
        GL20.glUseProgram(0);
    }

    /**
     * Makes the same state calls, ending with GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA blending,
     * that GuiRegion.renderOutline makes before drawing. enableTexture repeats the call
     * renderOutline makes afterward.
     */
    public static void disableTexture() {
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void enableTexture() {
        GlStateManager.func_179098_w();
    }

}
