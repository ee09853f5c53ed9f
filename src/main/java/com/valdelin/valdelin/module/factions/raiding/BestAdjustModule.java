/*
 * Scans a box of blocks chosen by the player for the row and height where a raid line meets the
 * fewest obstacles, then outlines the chosen block in the world. The select key alternately stores
 * the player's position as pos1 and pos2. The find key calls findAdjustment, which clamps and
 * orders the corners and hands them to calc. calc walks each height and each row across the box,
 * steps along the configured direction, and records a Shot wherever a run of solid blocks ends. It
 * then scores each row's Adjust and keeps the best one in adjustPair, which render outlines on
 * each render event.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.util.BGRA;
import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.ChunkUtil;

import dev.boredhuman.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Comparator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "best_adjust_new")
public class BestAdjustModule extends OrbitModule implements AutoEventBus {

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }


    @Override
    protected String[] setAliases() {
        return new String[]{"Adjust"};
    }

    public BestAdjustModule() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/best adjust.png"));
    }

    @Override
    public String getName() {
        return "Best Adjust";
    }

    @Override
    public String getDescription() {
        return "Finds the best coordinates to adjust";
    }

    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }

    @ConfigProperty(settingName = "Are you 1x1ing?")
    private boolean onebyone = true;
    @ConfigProperty(settingName = "Anti Patch")
    private boolean ap = true;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = -65536;

    @ConfigProperty(settingName = "Direction")
    private EnumSave<String> direction = new EnumSave<>(new String[]{"North", "South", "East", "West"});
    @ConfigProperty(settingName = "Y Levels")
    private EnumSave<String> oddsevens = new EnumSave<>(new String[]{"Odds", "Evens", "All"});

    @ConfigProperty(settingName = "Faction Size")
    private IntSave facSize = new IntSave(1, 5, 25);

    @ConfigProperty(settingName = "Select Position")
    private KeyBindSave selectKeybind = new KeyBindSave();
    @ConfigProperty(settingName = "Find Adjust")
    private KeyBindSave findAdjust = new KeyBindSave();

    private transient BlockPos pos1 = null;
    private transient BlockPos pos2 = null;
    /**
     * Records which corner the next press of the select key sets; it flips on every press.
     */
    private transient boolean pos1Selected = false;

    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        if (event.keyCode == this.selectKeybind.keyBind) {
            if (this.pos1Selected) this.setPos2();
            else this.setPos1();
            this.pos1Selected = !this.pos1Selected;
        }
        if (event.keyCode == this.findAdjust.keyBind) this.findAdjustment();
    }

    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        // Nothing is drawn until calc has found an adjust. The outline is a one-block box at the
        // stored position, which calc has already moved onto the player's line.
        if (this.adjustPair == null) return;
        BlockPos pos = this.adjustPair.first.position;
        List<Box> boxes = new ObjectArrayList<>();
        boxes.add(new Box(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1));
        e.addBoxOutlines(2.0f, phase -> {}, boxes, BGRA.getBGRA(this.color));
    }

    public BlockPos getPos1() {
        return pos1;
    }

    public BlockPos getPos2() {
        return pos2;
    }

    public void setPos1(int x, int y, int z) {
        this.pos1 = new BlockPos(x, y, z);
    }

    public void setPos2(int x, int y, int z) {
        this.pos2 = new BlockPos(x, y, z);
    }

    public void setPos1(BlockPos pos) {
        this.pos1 = new BlockPos(pos);
    }

    public void setPos2(BlockPos pos) {
        this.pos2 = new BlockPos(pos);
    }

    public void setPos1() {
        EntityPlayer player = minecraft.field_71439_g;
        // The int casts truncate toward zero, so a player at x -3.4 is stored as -3 rather than
        // the block at -4.
        this.pos1 = new BlockPos((int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
    }

    public void setPos2() {
        EntityPlayer player = minecraft.field_71439_g;
        this.pos2 = new BlockPos((int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
    }

    public void findAdjustment() {

        // Both missing corners are reported before the return below, so the player sees every
        // message that applies.
        if (this.pos1 == null) {
            minecraft.field_71439_g.func_146105_b(new ChatComponentText("please select position 1"));
        }
        if (this.pos2 == null) {
            minecraft.field_71439_g.func_146105_b(new ChatComponentText("please select position 2"));
        }

        if (this.pos1 == null || this.pos2 == null)
            return;

        int[] add = {0, 0};
        String directional = direction.getCurrent().toLowerCase();

        // "North" and "South" contain "th", so those directions step along z through add[1], while
        // "East" and "West" step along x through add[0].
        if (directional.contains("th")) {
            add[1] = 1;
        } else {
            add[0] = 1;
        }

        // failsafe to prevent checking while outside the world
        int startY = Math.max(this.pos1.func_177956_o(), this.pos2.func_177956_o());
        int endY = Math.min(this.pos1.func_177956_o(), this.pos2.func_177956_o());

        // Heights are clamped to the range 1 to 254; for example, corners at y 300 and -5 give
        // startY 254 and endY 1. startY is the top because the scan walks downward.
        if (startY > 254) {
            startY = 254;
        } else if (startY < 1) {
            startY = 1;
        }

        if (endY < 1) {
            endY = 1;
        } else if (endY > 254) {
            endY = 254;
        }

        // Only the smaller and larger corner values are passed on, and calc recomputes its own
        // spans from them.
        int startZ = Math.min(this.pos1.func_177952_p(), this.pos2.func_177952_p());
        int endZ = Math.max(this.pos1.func_177952_p(), this.pos2.func_177952_p());

        int startX = Math.min(this.pos1.func_177958_n(), this.pos2.func_177958_n());
        int endX = Math.max(this.pos1.func_177958_n(), this.pos2.func_177958_n());

        this.calc(add, new BlockPos(startX, startY, startZ), new BlockPos(endX, endY, endZ));

    }

    private void calc(int[] add, BlockPos start, BlockPos end) {

        final String direction = this.direction.getCurrent().toLowerCase();

        // For north and west, calcPriority flips each shot's distance so that it is measured from
        // the far end of the row.
        final boolean inverse = direction.contains("north") || direction.contains("west");

        // align the starting height with the selected parity
        int y = start.func_177956_o();
        if (!this.oddsevens.getCurrent().contains("All")) {
            // For example, Odds with a top of 100 starts at 99, and Evens with a top of 101 starts
            // at 100; a start that already has the right parity is kept.
            if (y % 2 == 0) {
                if (this.oddsevens.getCurrent().contains("O")) {
                    y--;
                }
            } else {
                if (!this.oddsevens.getCurrent().contains("O"))
                    y--;
            }
        }

        // startXZ to endXZ spans the axis across the rows, which is x for north and south and z
        // for east and west.
        int startXZ = add[0] == 0 ? Math.min(start.func_177958_n(), end.func_177958_n()) : Math.min(start.func_177952_p(), end.func_177952_p());
        int endXZ = add[0] == 0 ? Math.max(start.func_177958_n(), end.func_177958_n()) : Math.max(start.func_177952_p(), end.func_177952_p());

        int startZX = add[0] == 0 ? Math.min(start.func_177952_p(), end.func_177952_p()) : Math.min(start.func_177958_n(), end.func_177958_n());
        int endZX = add[0] == 0 ? Math.max(start.func_177952_p(), end.func_177952_p()) : Math.max(start.func_177958_n(), end.func_177958_n());

        int delta0 = endXZ - startXZ;
        int delta1 = start.func_177956_o() - end.func_177956_o();

        // A scan where the cross-row span times the height span exceeds 8000 is abandoned with no
        // result; a span of 100 over 81 levels gives 8100. When both corners share a height, the
        // product is 0 and the scan always runs.
        int capacity = delta0 * delta1;
        if (capacity > 8000)
            return;

        List<Adjust> adjusts = new ObjectArrayList<>();

        // Depth of each row along the scan direction; every row checks delta + 1 blocks.
        final int delta = direction.contains("th") ?
                Math.abs(Math.max(start.func_177952_p(), end.func_177952_p()) - Math.min(start.func_177952_p(), end.func_177952_p()))
                : Math.abs(Math.max(start.func_177958_n(), end.func_177958_n()) - Math.min(start.func_177958_n(), end.func_177958_n()));
        final BlockPos.MutableBlockPos mbp = new BlockPos.MutableBlockPos();

        while (y >= end.func_177956_o()) {   // traverse heights
            int iterations = 0;

            mbp.func_181079_c(start.func_177958_n(), y, start.func_177952_p());
            // iterations counts the rows and shifts each row's start sideways; v only bounds the
            // loop.
            for (int v = startXZ; v <= endXZ; v++, iterations++) {
                // width check
                mbp.func_181079_c(start.func_177958_n() + add[1] * iterations, y, start.func_177952_p() + add[0] * iterations);   // offset for row+1 based on xpos
                boolean lastSolid = false;
                int length = 0;
                boolean loaded = true;
                // The Adjust copies the row's start position now, before the depth loop moves mbp
                // forward.
                final Adjust adjust = new Adjust(mbp, inverse);

                for (int i = 0; i <= delta; i++) {     // depth check for empty space add adjustment
                    mbp.func_181079_c(mbp.func_177958_n() + add[0], y, mbp.func_177952_p() + add[1]);   // increment the iteration before all later checks

                    // Shifting a block coordinate right by four gives its chunk coordinate,
                    // rounding toward negative infinity, so x -1 maps to chunk -1.
                    Chunk chunk = ChunkUtil.getChunk(mbp.func_177958_n() >> 4, mbp.func_177952_p() >> 4);

                    // A chunk that reports itself empty marks the row as unloaded; the row's scan
                    // stops and the row is not kept.
                    if (chunk.func_76621_g()) {
                        loaded = false;
                        break;
                    }

                    int playersInChunk = 0;

                    // Counts the other players in this block's 16-high chunk section (y >> 4); the
                    // count is attached to any shot recorded at this step.
                    for (Entity entity : chunk.func_177429_s()[y >> 4]) {
                        if (entity instanceof EntityOtherPlayerMP) {
                            playersInChunk++;
                        }
                    }

                    Block block = chunk.func_177428_a(mbp);

                    int id = Block.func_149682_b(block);

                    // Air (id 0), the water and lava ids 8 to 11, and any liquid block count as
                    // open; every other block counts as solid.
                    boolean solid = !(block instanceof BlockLiquid) && id != 8 && id != 9 && id != 10 && id != 11 && id != 0;

                    if (!solid && !onebyone) {

                        // offset returns a new position, so mbp itself stays on the level being
                        // scanned.
                        Block block2 = chunk.func_177428_a(mbp.func_177967_a(EnumFacing.DOWN, 1));
                        id = Block.func_149682_b(block2);
                        solid = !(block2 instanceof BlockLiquid) && id != 8 && id != 9 && id != 10 && id != 11 && id != 0;
                    }

                    if (solid) {
                        length++;
                        lastSolid = true;
                    } else if (lastSolid) {
                        lastSolid = false;
                        // For example, with anti-patch off, a run of 7 solid blocks gives 7 / 3 +
                        // 1 = 3 shots, at steps i, i + 3 and i + 6.
                        final int shots = ap ? 1 : (length / 3) + 1;
                        // add shot(s) to adjustment
                        if (!ap) {
                            for (int k = 0; k < shots; k++) {
                                adjust.addShot(new Shot(i + k * 3, y, delta, playersInChunk));
                            }
                            length = 0;
                        } else {
                            // With anti-patch on, the single shot is placed one step past the
                            // opening.
                            Shot shot = new Shot(i + shots, y, delta, playersInChunk);
                            adjust.addShot(shot);
                        }
                    }

                }

                // rows running into unloaded chunks are discarded
                if (loaded) {
                    adjusts.add(adjust);
                    // Each row is scored as it is added, and the list is sorted only after every
                    // row has been scored.
                    adjust.calcPriority();
                }
            }

            // then decrement height, skipping every other level for odds / evens
            y -= this.oddsevens.getCurrent().contains("A") ? 1 : 2;
        }

        if (adjusts.isEmpty())
            return;

        // Sorts the rows so the highest priority comes first.
        adjusts.sort((a, b) -> Double.compare(b.priority, a.priority));

        Adjust adjust = null;

        if (adjusts.size() != 0) {
            adjust = adjusts.get(0);
            // If the best row has no shots it is dropped, and no outline is shown.
            if (adjust.shots.size() == 0)
                adjust = null;
        }


        if (adjust != null) {
            // The pair stores the time the adjust was found alongside the adjust itself.
            this.adjustPair = new Pair<>(adjust, System.currentTimeMillis());

            int playerZ = (int) minecraft.field_71439_g.field_70161_v;
            int playerX = (int) minecraft.field_71439_g.field_70165_t;
            final BlockPos.MutableBlockPos adjMbp = this.adjustPair.first.position;

            // The outline keeps the row's sideways coordinate and its height, but takes the
            // player's coordinate along the scan direction, so it is drawn level with the player.
            if (this.direction.getCurrent().contains("th")) {
                adjMbp.func_181079_c(adjMbp.func_177958_n(), adjMbp.func_177956_o(), playerZ);
            } else {
                adjMbp.func_181079_c(playerX, adjMbp.func_177956_o(), adjMbp.func_177952_p());
            }
        }
    }

    /**
     * Read by render. It stays null until a scan finds a row with shots, and a later scan with no
     * result leaves the previous value in place.
     */
    public transient Pair<Adjust, Long> adjustPair = null;

    private final class Adjust {

        private final List<Shot> shots = new ObjectArrayList<>();

        private double priority;
        /**
         * Start of the row: its sideways position and height, one step before the first block
         * checked.
         */
        private final BlockPos.MutableBlockPos position;
        private final boolean inverse;

        private Adjust(BlockPos.MutableBlockPos position, boolean inverse) {
            this.position = new BlockPos.MutableBlockPos(position.func_177958_n(), position.func_177956_o(), position.func_177952_p());
            this.inverse = inverse;
        }


        private void addShot(Shot shot) {
            this.shots.add(shot);
        }

        private void calcPriority() {

            this.priority = 0;

            if (this.shots.size() < 1 || BestAdjustModule.this.pos1 == null || BestAdjustModule.this.pos2 == null) {
                return;
            }

            int playerCount = 0;

            for (Shot shot : shots) {
                if (this.inverse)
                    shot.distance = shot.maxDistance - shot.distance;
                playerCount += shot.playerCount;
            }

            // After this sort, first is the nearest shot, and it supplies the depth and the
            // height.
            this.shots.sort(Comparator.comparingDouble(a -> a.distance));

            final Shot first = this.shots.get(0);

            final int shotCount = this.shots.size();  // The amount of shots in the adjust
            final int height = first.height;
            final int facSize = BestAdjustModule.this.facSize.value;

            double deep = (first.distance / first.maxDistance);
            int Y = (height / Math.max(1, Math.max(BestAdjustModule.this.pos1.func_177956_o(), BestAdjustModule.this.pos2.func_177956_o()) - Math.min(BestAdjustModule.this.pos1.func_177956_o(), BestAdjustModule.this.pos2.func_177956_o())));

            Y = 0;

            // Y is zero at this point, so the score is 100 + 1 / shots − 0.003 × depth fraction −
            // 2 × players / facSize. For example, 2 shots, depth 0.5, 3 players and size 5 give
            // 100 + 0.5 − 0.0015 − 1.2 = 99.2985.
            priority = 100 + ((1d / (double) shotCount - ((deep / 100.0) * 0.3) + (double) Y * 0.2) - ((double) (playerCount) / (double) (facSize) * 2d));

        }
    }

    private final class Shot {

        private double distance;
        private final int height;
        private final double maxDistance;
        private final int playerCount;

        private Shot(double distance, int height, double maxDistance, int playerCount) {
            this.distance = distance;
            this.height = height;
            // Stored one above the given depth, so a shot at the last step, i = delta, has a depth
            // fraction of delta / (delta + 1).
            this.maxDistance = maxDistance + 1;
            this.playerCount = playerCount;
        }
    }

}
