/*
 * Lists cosmetic kinds with a display name, a disabled flag and an icon whose pixel size is read
 * when the enum is first loaded. Every constructor ends in the three-argument one, which falls
 * back to the ALL category icon when none is given; every constant here takes that fallback.
 * getCosmeticType maps a text name to a constant.
 */
package com.valdelin.valdelin.cosmetics;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public enum CosmeticType {

    CLOAK("Cloaks"),

    NAMETAG("Tags"),

    HEADBAND("Headbands"),

    WINGS("Wings"),

    EARS("Ears", true),

    EMOTE("Emotes", true);

    private final String name;
    public final boolean disabled;
    public final ResourceLocation icon;
    public final int iconWidth, iconHeight;

    CosmeticType(String name) {
        this(name, null);
    }

    CosmeticType(String name, ResourceLocation icon) {
        this(name, icon, false);
    }

    CosmeticType(String name, boolean disabled) {
        this(name, null,  disabled);

    }

    CosmeticType(String name, ResourceLocation icon, boolean disabled) {
        this.name = name;
        this.disabled = disabled;

        // The parameter is reassigned before being stored, so a null icon always becomes the ALL
        // icon.
        if (icon == null) {
            icon = new ResourceLocation("valdelin:gui/modules/categories/ALL.png");
        }

        this.icon = icon;

        try (final InputStream inputStream = Minecraft.func_71410_x().func_110442_L().func_110536_a(this.icon).func_110527_b()) {
            final BufferedImage image = ImageIO.read(inputStream);

            this.iconWidth = image.getWidth();
            this.iconHeight = image.getHeight();
        } catch (final Throwable err) {
            // Any read failure aborts enum initialization.
            throw new RuntimeException("could not read texture");
        }
    }

    public static CosmeticType getCosmeticType(String name) {
        // Matches constant names, not display names: "cloak" gives CLOAK, while "Cloaks" makes
        // valueOf throw IllegalArgumentException; null throws before valueOf.
        return valueOf(name.toUpperCase());
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
