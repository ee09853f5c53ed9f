// Stand-in for Minecraft's net.minecraft.init.Blocks: the block types with vanilla ids (SRG names for those the mod reads).
package net.minecraft.init;

import net.minecraft.block.*;

/**
 * Only a handful of blocks, each built here with a fixed id, while Minecraft fills these fields
 * from its block registry.
 */
public class Blocks {
    public static final Block air = flag(new Block(0, "air", "Air"));
    public static final Block stone = new Block(1, "stone", "Stone");
    public static final Block grass = new Block(2, "grass", "Grass Block");
    public static final Block field_150346_d = new Block(3, "dirt", "Dirt");
    public static final Block cobblestone = new Block(4, "cobblestone", "Cobblestone");
    public static final Block bedrock = new Block(7, "bedrock", "Bedrock");
    public static final Block flowing_water = flag(new BlockLiquid(8, "flowing_water", "Water"));
    public static final Block water = flag(new BlockLiquid(9, "water", "Water"));
    public static final Block flowing_lava = flag(new BlockLiquid(10, "flowing_lava", "Lava"));
    public static final Block lava = flag(new BlockLiquid(11, "lava", "Lava"));
    public static final Block sand = new BlockSand(12, "sand", "Sand");
    public static final Block gravel = new Block(13, "gravel", "Gravel");
    public static final Block field_150367_z = new BlockDispenser(23, "dispenser", "Dispenser");
    public static final Block web = new BlockWeb(30, "web", "Cobweb");
    public static final Block tnt = new Block(46, "tnt", "TNT");
    public static final Block field_150343_Z = new BlockObsidian(49, "obsidian", "Obsidian");
    public static final Block oak_stairs = new BlockStairs(53, "oak_stairs", "Oak Wood Stairs");
    public static final Block field_150436_aH = new Block(83, "reeds", "Sugar cane");
    public static final Block trapdoor = new BlockTrapDoor(96, "trapdoor", "Wooden Trapdoor");

    /**
     * Minecraft takes replaceability from the block's material; here it is a flag set by hand.
     */
    private static Block flag(Block b) {
        b.replaceable = true;
        return b;
    }
}
