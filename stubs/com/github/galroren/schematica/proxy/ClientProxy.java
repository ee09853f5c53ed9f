// Stand-in for the schematic mod's ClientProxy: the loaded schematics, loading one from a file, moving it, and chat to the player.
package com.github.galroren.schematica.proxy;

import com.github.galroren.schematica.client.printer.SchematicLiquidPrinter;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.world.schematic.SchematicUtil;
import com.valdelin.valdelin.module.factions.raiding.Path;
import com.valdelin.valdelin.module.schematic.SchemShare;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;

public class ClientProxy {
    public static SchematicWorld schematic, schematic2;
    public static String loadedFilename, loadedFilename2;
    public static EnumFacing axisRotation = EnumFacing.UP;
    public static MovingObjectPosition movingObjectPosition;

    /** Reads directory/fileName, puts it at the player, renders it and hands it to the printers; then the project's load hooks run. */
    public boolean loadSchematic(EntityPlayer player, File directory, String fileName) throws Exception {
        // A schematic that can't be read throws out of this method here, where the mod's proxy
        // returns false instead.
        SchematicWorld world = new SchematicWorld(SchematicUtil.readSchematicFromFile(new File(directory, fileName)));
        world.isRendering = true;
        moveSchematicToPlayer(world);
        schematic = world;
        loadedFilename = fileName;
        SchematicPrinter.INSTANCE.setSchematic(world);
        SchematicLiquidPrinter.INSTANCE.setSchematic(world);
        Minecraft.func_71410_x().func_152344_a(() -> {
            RenderSchematic.INSTANCE.refresh();
            if (SchemShare.getInstance() != null && SchemShare.getInstance().isEnabled()) SchemShare.getInstance().onloadComplete();
            if (Path.getInstance() != null && Path.getInstance().isEnabled() && Path.getInstance().moveOnLoad) Path.getInstance().moveSchem();
        });
        return true;
    }

    public static void moveSchematicToPlayer(SchematicWorld world) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        world.position.set(MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v));
    }

    public static void sendMessage(String message) {
        sendMessage(new ChatComponentText(message.replaceAll("&([0-9a-fk-or])", "\u00a7$1")));
    }

    public static void sendMessage(IChatComponent message) {
        Minecraft.func_71410_x().field_71439_g.func_146105_b(message);
    }
}
