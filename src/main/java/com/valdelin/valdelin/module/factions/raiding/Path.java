package com.valdelin.valdelin.module.factions.raiding;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.util.RotationHelper;
import com.github.galroren.schematica.proxy.ClientProxy;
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
import com.valdelin.valdelin.util.OrbitVec3;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockObsidian;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "path")
public class Path extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Move On Schem Load")
    public boolean moveOnLoad = false;

    @ConfigProperty(settingName = "Line Width")
    private IntSave lineWidth = new IntSave(1,2,5);

    @ConfigProperty(settingName = "Line Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int lineColor = 0xffff0000;

    @ConfigProperty(settingName = "Create Path")
    private KeyBindSave createPath = new KeyBindSave();

    @ConfigProperty(settingName = "Move Schem")
    private KeyBindSave moveSchem = new KeyBindSave();

    private static transient Path INSTANCE;
    /**
     * getInstance returns whichever instance was constructed last.
     */
    public Path() {INSTANCE = this;}

    //paths created by the player, one per direction
    public transient HashMap<directions, Pair<Position, Position>> pathList = new HashMap<>();
    private enum directions {
        EAST, WEST, NORTH, SOUTH
    }
    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        int keyCode = event.keyCode;
        if(keyCode == createPath.keyBind) {addPath();}
        if(keyCode == moveSchem.keyBind) {moveSchem();}
    }

    //rotates and moves the schematic to the path closest to the player
    public void moveSchem() {
        if(pathList.isEmpty() || ClientProxy.schematic == null) {return;}
        Pair<directions, OrbitVec3> pathCords = getClosestPath(minecraft.field_71439_g.field_70165_t, minecraft.field_71439_g.field_70161_v);
        rotateAndMove(pathCords);
    }

    //render hook
    @SubscribeEvent
    public void render(DanLineRenderEvent e) {
        List<DanLineRenderEvent.Line> list = new LinkedList<>();

        if(pathList.isEmpty()) return;
        // All stored paths are drawn as one line group in a single colour, converted to BGRA order
        // for the render event.
        final List<Pair<Position, Position>> toList = new ArrayList<>(pathList.values());
        list.add(new DanLineRenderEvent.Line(toList, BGRA.getBGRA(lineColor)));

        for(DanLineRenderEvent.Line line : list)
            e.addLineLineWidth(lineWidth.value, line);
    }

    //used to draw lines on the players current cords depending on what direction they're facing
    private void addPath() {
        //Used to get direction the player is looking in
        int direction = MathHelper.func_76128_c((double)(Minecraft.func_71410_x().field_71439_g.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;

        //Switch statement that stores a path according to where player is looking (east/west/north/south)
        switch (direction) {
            // Yaw is divided into quarters, rounded, and masked to 0..3. Yaw 0 gives 0 (south), 90
            // gives 1 (west) and 180 gives 2 (north). The mask also folds negative yaw: -90 gives
            // floor(-0.5) = -1, and -1 & 3 = 3 (east). A put replaces any earlier path stored for
            // the same direction.
            case 0: {
                pathList.put(directions.SOUTH, getPathByEnum(directions.SOUTH));
                break;
            }
            case 1: {
                pathList.put(directions.WEST, getPathByEnum(directions.WEST));
                break;
            }
            case 2: {
                pathList.put(directions.NORTH, getPathByEnum(directions.NORTH));
                break;
            }
            case 3: {
                pathList.put(directions.EAST, getPathByEnum(directions.EAST));
                break;
            }
        }
    }

    //used to generate a line at the players current pos depending on what direction they are looking in
    private Pair getPathByEnum(directions dir) {
        Vec3 playerPos = Minecraft.func_71410_x().field_71439_g.func_174791_d();
        Position pos1 = null;
        Position pos2 = null;

        //creates line depending on direction player is facing
        switch (dir) {
            // East and west paths run along the X axis with Z fixed at the player. North and south
            // paths run along Z with X fixed. Each is 4000 blocks long and centred on the player.
            case EAST:
            case WEST: {
                pos1 = new Position(playerPos.field_72450_a - 2000,playerPos.field_72448_b, playerPos.field_72449_c);
                pos2 = new Position(playerPos.field_72450_a + 2000,playerPos.field_72448_b, playerPos.field_72449_c);
                break;
            }
            default: {
                pos1 = new Position(playerPos.field_72450_a, playerPos.field_72448_b, playerPos.field_72449_c- 2000);
                pos2 = new Position(playerPos.field_72450_a, playerPos.field_72448_b, playerPos.field_72449_c + 2000);
            }
        }
        //returns pair of pos1 and pos2
        return new Pair(pos1, pos2);
    }

    //used to get closest path depending on players current position
    private Pair getClosestPath(double pX, double pZ) {
        // -1 marks that no path has been measured yet. moveSchem returns before calling this on an
        // empty map, so the SOUTH and (1,1,1) defaults are not reached from there.
        double distance = -1;
        OrbitVec3 closest = new OrbitVec3(1,1,1);
        //defaults in case first if statement doesnt fire
        directions dir = directions.SOUTH;

        //loops through list and finds closest path depending on players position
        for (Map.Entry<directions, Pair<Position, Position>> path : pathList.entrySet()) {
            //compare x axis
            if (path.getKey() == directions.SOUTH || path.getKey() == directions.NORTH) {
                // A north or south path has a fixed X, so only the X gap matters. The square root
                // of the square is the absolute gap.
                double calc = pX - path.getValue().first.x;
                calc = Math.sqrt(calc * calc);
                if (distance == -1 || calc < distance) {
                    // The gap is kept exact, so later candidates are compared against it.
                    distance = calc;
                    // The target keeps the player's Z, so the schematic only slides sideways onto
                    // the path.
                    closest = new OrbitVec3(path.getValue().first.x, 1,minecraft.field_71439_g.field_70161_v);
                    dir = path.getKey();
                }
            }
            //compare z axis
            if (path.getKey() == directions.WEST || path.getKey() == directions.EAST) {
                // An east or west path has a fixed Z, so only the Z gap is measured. The target
                // keeps the player's X.
                double calc = pZ - path.getValue().first.z;
                calc = Math.sqrt(calc * calc);
                if (distance == -1 || calc < distance) {
                    distance = calc;
                    closest = new OrbitVec3(minecraft.field_71439_g.field_70165_t, 1,path.getValue().first.z);
                    dir = path.getKey();
                }
            }
        }
        return new Pair<>(dir, closest);
    }

    //used to get what schematic axis the cannon/stairs are facing (N/W/S/E)
    private int getStairMeta() {
        // Scans the whole schematic and skips blocks with tile entities. The last stair found in
        // scan order sets the result, its facing bits only (the upside-down bit is dropped), and 0
        // is returned when there are no stairs.
        int meta = 0;
        for (MBlockPos pos : BlockPosHelper.getAllInBox(0, 0, 0, ClientProxy.schematic.getWidth(),
                ClientProxy.schematic.func_72800_K(), ClientProxy.schematic.getLength())) {
            IBlockState blockState = ClientProxy.schematic.func_180495_p(pos);
            if (blockState.func_177230_c().hasTileEntity(blockState)) {
                continue;
            }

            if (blockState.func_177230_c() instanceof BlockStairs) {
                meta = blockState.func_177230_c().func_176201_c(blockState) & 3;
            }
        }
        return meta;
    }

    //used to convert enum "directions" to the matching stair metadata (N/S/E/W)
    private int getMetaByDirection(directions dir) {
        // These values are compared directly with the result of getStairMeta in rotateAndMove.
        int meta = 0;
        switch (dir) {
            case EAST: {
                meta = 3;
                break;
            }
            case WEST: {
                meta = 2;
                break;
            }
            case SOUTH: {
                meta = 0;
                break;
            }
            case NORTH: {
                meta = 1;
                break;
            }
        }
        return meta;
    }

    //used to rotate schematic towards nearest path and move the schematic to the closest path depending on pos
    private void rotateAndMove(Pair<directions, OrbitVec3> path) {
        for (int i = 0; i < 3; ++i) {
            // Each pass rotates only while the schematic's stair metadata differs from the target
            // direction. Once it matches, the remaining passes skip, so at most three rotations
            // reach any of the other three facings.
            if (getStairMeta() == getMetaByDirection(path.first)) continue;
            RotationHelper.INSTANCE.rotate(ClientProxy.schematic, ClientProxy.axisRotation, false);
        }
        //move main pillar to path
        getPillar(path.second.x, path.second.z);
        // The renderer and the printer both refresh after the rotation and the move, so they use
        // the new orientation and position.
        RenderSchematic.INSTANCE.refresh();
        SchematicPrinter.INSTANCE.refresh();
    }

    //loops through all the pillars in the schem to find the correct tower pillar
    private void getPillar(double pathX, double pathZ) {
        for (MBlockPos pos : BlockPosHelper.getAllInBox(0, 0, 0, ClientProxy.schematic.getWidth(),
                ClientProxy.schematic.func_72800_K(), ClientProxy.schematic.getLength())) {
            IBlockState blockState = ClientProxy.schematic.func_180495_p(pos);
            //finds the obby schematic pillar which matches your current Y cords (scuffed way to get main schem tower pillar)
            if (blockState.func_177230_c().hasTileEntity(blockState) || !(blockState.func_177230_c() instanceof BlockObsidian) || ClientProxy.schematic.position.blockY + pos.blockY != (int)minecraft.field_71439_g.field_70163_u) continue;
            // Only obsidian without a tile entity whose world Y (schematic position plus local Y)
            // equals the player's truncated Y reaches this point. The position is read again for every match, so each
            // match sees the moves made by earlier ones, and the last match ends up on the path.
            MBlockPos realPos = ClientProxy.schematic.position;

            //calculates the x and z using real pos plus block pos in the schem
            int realX = realPos.blockX + pos.blockX;
            int realZ = realPos.blockZ + pos.blockZ;
            movePillar(pathX, realX, pathZ, realZ);
        }
    }

    private void movePillar(double pathX, double blockX, double pathZ, double blockZ) {
        double distanceX = Math.floor(pathX) - blockX;
        double distanceZ = Math.floor(pathZ) - blockZ;

        distanceX = Math.sqrt(distanceX*distanceX);
        distanceZ = Math.sqrt(distanceZ*distanceZ);

        // Together, the sign checks and the absolute gaps add floor(pathX) - blockX to the position,
        // and likewise for Z, so the pillar lands in the block the path runs through on either side
        // of 0. With position 90, block 100 and path 105.7, the new position is 95; with path
        // -105.7 it is -116.
        if(blockX > pathX) ClientProxy.schematic.position.blockX -= distanceX;
        else ClientProxy.schematic.position.blockX += distanceX;

        if(blockZ > pathZ) ClientProxy.schematic.position.blockZ -= distanceZ;
        else ClientProxy.schematic.position.blockZ += distanceZ;
    }

    public static Path getInstance() {
        return INSTANCE;
    }

    @Override
    public HudElement<OrbitModule> getHudElement()
    {
        return null;
    }

    @Override
    protected String[] setAliases()
    {
        return new String[0];
    }

    @Override
    public String getName()
    {
        return "Path";
    }

    @Override
    public String getDescription()
    {
        return "Create line paths in direction you're looking with option to rotate and move the cannon";
    }

    @Override
    public Object getDescriptor()
    {
        return "RAIDING";
    }

    @Override
    public EnumModuleCategory getCategory()
    {
        return EnumModuleCategory.FACTIONS;
    }
}
