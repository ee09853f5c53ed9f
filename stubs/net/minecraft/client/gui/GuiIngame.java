// Stand-in for Minecraft's GuiIngame: a title shown on screen is printed as [TITLE] (or [SUBTITLE]), with vanilla's precedence.
package net.minecraft.client.gui;

public class GuiIngame {

    public String title = "", subtitle = "";

    /**
     * The fade times are ignored here, unlike MC.
     */
    public void func_175178_a(String title, String subTitle, int fadeIn, int stay, int fadeOut) {
        if (title != null) {
            this.title = title;
            System.out.println("[TITLE] " + title);
        } else if (subTitle != null) {
            this.subtitle = subTitle;
            System.out.println("[SUBTITLE] " + subTitle);
        }
    }
}
