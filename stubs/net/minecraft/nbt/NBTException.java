// Stand-in for Minecraft's net.minecraft.nbt.NBTException: NBT text that could not be read.
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message) {
        super(message);
    }
}
