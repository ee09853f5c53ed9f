/*
 * Draws chunk border lines in an 11 by 11 grid of chunks around the player, giving the centre
 * chunk and chunks flagged by the Dispenser Chunk scan their own colours. tick rebuilds six
 * segment lists every fourth qualifying client tick and rescans for flagged chunks. render hands
 * those same lists, with their colours, to each DanLineRenderEvent, and may rewrite the y of
 * horizontal segments in place between rebuilds. Both handlers therefore share and mutate the
 * lists. onKeyBind flips the current-chunk highlight and the whole drawing on their configured
 * keys.
 */
package com.valdelin.valdelin.module.other.rendering;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.ChromaColor;
import com.valdelin.valdelin.util.ChunkUtil;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "chunkBorders")
public class ChunkBorders extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Current Chunk")
    private KeyBindSave toggleCurrentChunk = new KeyBindSave();
    @ConfigProperty(settingName = "Toggle Borders")
    private KeyBindSave toggleChunkBorders = new KeyBindSave();


    @ConfigProperty(settingName = "Vertical Borders")
    private boolean verticalBorderLines = true;

    @ConfigProperty(settingName = "Static Horizontal")
    private boolean staticHorizontal = true;

    @ConfigProperty(settingName = "Horizontal Borders")
    private boolean horizontalBorderLines = false;

    @ConfigProperty(settingName = "Current Chunk")
    private boolean currentChunk = false;

    @ConfigProperty(settingName = "Dispenser Chunk")
    private boolean dispenserChunk = false;

    /**
     * Y of horizontal segments while Static Horizontal is on; tick reads it only at each rebuild.
     */
    @ConfigProperty(settingName = "Static Horizontal Y")
    private IntSave horizontalY = new IntSave(1, 256, 256);

    @ConfigProperty(settingName = "Horizontal Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int horizontalColor = new Color(0, 144, 255, 255).getRGB();

    @ConfigProperty(settingName = "Horizontal Rainbow")
    private boolean horizontalRainbow = false;

    @ConfigProperty(settingName = "Vertical Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int verticalColor = new Color(255, 0, 0, 255).getRGB();

    @ConfigProperty(settingName = "Vertical Rainbow")
    private boolean verticalRainbow = false;

    @ConfigProperty(settingName = "Current Chunk Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int currentChunkColor = new Color(68, 255, 0, 255).getRGB();

    @ConfigProperty(settingName = "Dispenser Chunk Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int dispenserChunkColor = new Color(255, 252, 0).getRGB();

    {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/chunkborders.png"));
    }

    private transient ChromaColor verticalRainbowColor = new ChromaColor();
    private transient ChromaColor horizontalRainbowColor = new ChromaColor();

    /**
     * Runtime switch flipped by the Toggle Borders key; not a config property, so it starts true
     * on each construction.
     */
    private transient boolean chunkBordersToggled = true;

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        // While false, render adds nothing, but tick still rebuilds the lists.
        if(!chunkBordersToggled) {
            return;
        }
        List<DanLineRenderEvent.Line> list = new LinkedList<>();
        if (horizontalBorderLines) {
            if (!staticHorizontal) {
                // Interpolates between field_70137_T and field_70163_u by partialTicks, e.g. 64
                // and 65 at 0.25 gives 64.25. Every horizontal end point is overwritten with it
                // each frame, replacing the y tick set.
                double y = minecraft.field_71439_g.field_70137_T + (minecraft.field_71439_g.field_70163_u - minecraft.field_71439_g.field_70137_T) * e.partialTicks;

                for (Pair<Position, Position> line : horiz) {
                    line.first.y = y;
                    line.second.y = y;
                }
                for (Pair<Position, Position> line : horizDispenser) {
                    line.first.y = y;
                    line.second.y = y;
                }
                for (Pair<Position, Position> line : horizCurrent) {
                    line.first.y = y;
                    line.second.y = y;
                }
            }

            // The lists are passed by reference, so the next rebuild shows up in later frames.
            // getNext is called only when the matching Rainbow option is on.
            list.add(new DanLineRenderEvent.Line(horiz, BGRA.getBGRA(horizontalRainbow ? horizontalRainbowColor.getNext() : horizontalColor)));
            list.add(new DanLineRenderEvent.Line(horizDispenser, BGRA.getBGRA(dispenserChunkColor)));
            list.add(new DanLineRenderEvent.Line(horizCurrent, BGRA.getBGRA(currentChunkColor)));
        }
        if (verticalBorderLines) {
            list.add(new DanLineRenderEvent.Line(vertical, BGRA.getBGRA(verticalRainbow ? verticalRainbowColor.getNext() : verticalColor)));
            list.add(new DanLineRenderEvent.Line(verticalDispenser, BGRA.getBGRA(dispenserChunkColor)));
            list.add(new DanLineRenderEvent.Line(verticalCurrent, BGRA.getBGRA(currentChunkColor)));
        }

        for (DanLineRenderEvent.Line line : list) {
            // Every list is added with width 2, including empty ones when no chunk is highlighted.
            e.addLineLineWidth(2f, line);
        }
    }

    /**
     * Counts qualifying END-phase ticks; ++time sits after the world and player checks in the &&,
     * so ticks without them do not count.
     */
    private transient long time = 0;

    /**
     * Holds Objects.hash(chunkX, chunkZ) values, which equal 961 + 31 × chunkX + chunkZ; e.g.
     * chunk (2, 3) is stored as 1026.
     */
    private final transient List<Integer> dispenserChunks = new IntArrayList();

    /**
     * Each chunk's four edges go into exactly one horizontal and one vertical list, chosen during
     * the rebuild.
     */
    private final transient List<Pair<Position, Position>> horiz = new ObjectArrayList<>();
    private final transient List<Pair<Position, Position>> horizDispenser = new ObjectArrayList<>();

    private final transient List<Pair<Position, Position>> vertical = new ObjectArrayList<>();
    private final transient List<Pair<Position, Position>> verticalDispenser = new ObjectArrayList<>();

    private final transient List<Pair<Position, Position>> horizCurrent = new ObjectArrayList<>();
    private final transient List<Pair<Position, Position>> verticalCurrent = new ObjectArrayList<>();

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END && minecraft.field_71441_e != null && minecraft.field_71439_g != null && (++time) % 4 == 0) {
            horiz.clear();
            vertical.clear();
            horizDispenser.clear();
            verticalDispenser.clear();
            horizCurrent.clear();
            verticalCurrent.clear();

            // Without Static Horizontal this is field_70163_u at rebuild time, which render then
            // replaces per frame.
            double y = staticHorizontal ? horizontalY.value : minecraft.field_71439_g.field_70163_u;
            int startX = minecraft.field_71439_g.func_180425_c().func_177958_n() >> 4;
            int startZ = minecraft.field_71439_g.func_180425_c().func_177952_p() >> 4;
            // max = 5 covers chunks startX − 5 to startX + 5: 11 per axis, 121 chunks, 484
            // horizontal and 484 vertical segments before the removeIf steps.
            int max = 5;
            for (int chunkX = startX - max; chunkX <= startX + max; chunkX++) {
                for (int chunkZ = startZ - max; chunkZ <= startZ + max; chunkZ++) {
                    // dispenserChunks still holds the previous rebuild's result at this point and is
                    // refilled only at the end. A new highlight therefore appears one rebuild
                    // (four ticks) late.
                    boolean dispenser = dispenserChunk && dispenserChunks.contains(Objects.hash(chunkX, chunkZ));
                    boolean current = currentChunk && chunkX == startX && chunkZ == startZ;
                    // Chunk to block coordinate, e.g. chunk 3 becomes 48 and its edges run from 48
                    // to 64; chunk −1 becomes −16.
                    int x = chunkX << 4;
                    int z = chunkZ << 4;
                    // The centre chunk wins when a chunk is both centre and flagged.
                    List<Pair<Position, Position>> horizontalLines = current ? horizCurrent : dispenser ? horizDispenser : horiz;
                    List<Pair<Position, Position>> verticalLines = current ? verticalCurrent : dispenser ? verticalDispenser : vertical;

                    // Adjacent chunks emit equal segments, e.g. chunk 0's edge at x 16 and chunk
                    // 1's edge from line x, z to x, z + 16; within one list both copies are kept.
                    horizontalLines.add(Pair.of(new Position(x, y, z), new Position(x + 16, y, z)));
                    horizontalLines.add(Pair.of(new Position(x + 16, y, z), new Position(x + 16, y, z + 16)));
                    horizontalLines.add(Pair.of(new Position(x, y, z), new Position(x, y, z + 16)));
                    horizontalLines.add(Pair.of(new Position(x, y, z + 16), new Position(x + 16, y, z + 16)));

                    // Vertical segments always span y 0 to 256 at the chunk's four corners.
                    verticalLines.add(Pair.of(new Position(x, 0, z), new Position(x, 256, z)));
                    verticalLines.add(Pair.of(new Position(x + 16, 0, z), new Position(x + 16, 256, z)));
                    verticalLines.add(Pair.of(new Position(x, 0, z + 16), new Position(x, 256, z + 16)));
                    verticalLines.add(Pair.of(new Position(x + 16, 0, z + 16), new Position(x + 16, 256, z + 16)));
                }
            }
            // Drops normal segments equal (by Pair.equals) to a dispenser or current chunk segment,
            // so a shared edge is drawn once, in that colour.
            horiz.removeIf(horizDispenser::contains);
            vertical.removeIf(verticalDispenser::contains);
            horiz.removeIf(horizCurrent::contains);
            vertical.removeIf(verticalCurrent::contains);

            // The scan below covers 9 by 9 chunks around the position from field_70165_t and
            // field_70161_v, one ring smaller than the drawn grid.
            dispenserChunks.clear();

            int x = (int)minecraft.field_71439_g.field_70165_t >> 4;
            int z = (int)minecraft.field_71439_g.field_70161_v >> 4;
            for (int cX = x - 4; cX <= x + 4; cX++) {
                for (int cZ = z - 4; cZ <= z + 4; cZ++) {
                    // Stops at the first matching tile entity, so each chunk's code is added at
                    // most once per scan.
                    for (TileEntity value : ChunkUtil.getChunk(cX, cZ).func_177434_r().values()) {
                        if (value.func_145838_q() == Blocks.field_150367_z) {
                            dispenserChunks.add(Objects.hash(cX, cZ));
                            break;
                        }
                    }
                }
            }
        }
    }


    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        // Both checks run on every event, so if both bindings share a key code, one press flips
        // both.
        if(toggleCurrentChunk.keyBind == event.keyCode) {
            currentChunk = !currentChunk;
        }
        if(toggleChunkBorders.keyBind == event.keyCode) {
            chunkBordersToggled = !chunkBordersToggled;
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        // This module has no HUD element.
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Chunk Borders";
    }

    @Override
    public String getDescription() {
        return "Renders outlines of chunks";
    }

    @Override
    public Object getDescriptor() {
        return "RENDERING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
