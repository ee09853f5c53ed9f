/*
 * Enumerates the mod's GUI textures. Each constant holds its resource location and reads the image
 * once, while the enum initializes, to record its pixel width and height.
 */
package gui.resources;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public enum EnumResource {

    GUI_BACKGROUND(new ResourceLocation("valdelin:gui/background.png")),
    SELECTED_PAGE(new ResourceLocation("valdelin:gui/selectedmenu.png")),
    SELECTED_MODULE_CATEGORY(new ResourceLocation("valdelin:gui/modules/categories/selectedcategory.png")),
    MODULE_BOX_SETTINGS(new ResourceLocation("valdelin:gui/modules/settings.png")),
    SUB_CATEGORY_DIVIDER(new ResourceLocation("valdelin:gui/subcategorydivider.png")),
    MODULE_SETTINGS_AREA(new ResourceLocation("valdelin:gui/modulesettings/settingsarea.png")),
    DIRECTION_ARROW_1(new ResourceLocation("valdelin:gui/modulesettings/direction_arrow1.png")),
    DIRECTION_ARROW_2(new ResourceLocation("valdelin:gui/modulesettings/direction_arrow2.png")),
    DIRECTION_BODY(new ResourceLocation("valdelin:gui/modulesettings/directionbody.png")),
    KEYBIND_BACKGROUND(new ResourceLocation("valdelin:gui/modulesettings/keybind background.png")),
    COSMETIC_BUTTON(new ResourceLocation("valdelin:gui/cosmetic button.png"));

    public final ResourceLocation resourceLocation;
    public final int iconWidth, iconHeight;

    EnumResource(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
        // Any failure ends in a RuntimeException that carries no original cause, including
        // ImageIO.read returning null for an unreadable image. Because it is thrown during enum
        // initialization, the first use of EnumResource then fails with
        // ExceptionInInitializerError.
        try (InputStream inputStream = Minecraft.func_71410_x().func_110442_L().func_110536_a(this.resourceLocation).func_110527_b()) {
            final BufferedImage image = ImageIO.read(inputStream);
            this.iconWidth = image.getWidth();
            this.iconHeight = image.getHeight();
        }catch (Throwable err) {
            throw new RuntimeException("could not read texture");
        }
    }

}
