/*
 * Lists the module categories, each holding a display name, a disabled flag and an icon whose
 * pixel size is read when the enum is first loaded. The icon path is built from the name under
 * valdelin:gui/modules/categories/. The shared catMap is filled by the OrbitModule constructor,
 * keyed by descriptor string.
 */
package com.valdelin.valdelin.api.modules;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public enum EnumModuleCategory {

    ALL("ALL"),

    FACTIONS("FACTIONS"),
    HYPIXEL("HYPIXEL", true),
    SKYBLOCK("SKYBLOCK", true),
    /**
     * The name differs from the constant, so toString gives SCHEMATIC and the icon file is
     * SCHEMATIC.png.
     */
    SCHEMATICA("SCHEMATIC"),
    FPS("FPS"),
    OTHER("OTHER"),
    HUD("HUD");


    public final String name;
    public final ResourceLocation icon;
    public final int iconWidth, iconHeight;

    /**
     * Insertion-ordered, so categories keep the order in which their first module registered.
     */
    public static final Map<String, Set<OrbitModule>> catMap = new Object2ObjectLinkedOpenHashMap<>();
    public final boolean disabled;

    EnumModuleCategory(String name) {
        this(name, false);
    }

    EnumModuleCategory(String name, boolean disabled) {
        this.name = name;
        this.icon = new ResourceLocation("valdelin:gui/modules/categories/" + name + ".png");

        try (final InputStream inputStream = Minecraft.func_71410_x().func_110442_L().func_110536_a(this.icon).func_110527_b()) {
            final BufferedImage image = ImageIO.read(inputStream);

            this.iconWidth = image.getWidth();
            this.iconHeight = image.getHeight();
        } catch (final Throwable err) {
            // Any failure aborts enum initialization, including a null image from ImageIO.read
            // when no reader fits.
            throw new RuntimeException("could not read texture");
        }

        this.disabled = disabled;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
