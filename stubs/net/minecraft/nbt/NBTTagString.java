// Stand-in for Minecraft's net.minecraft.nbt.NBTTagString: a quoted string tag.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    public final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "\"" + data.replace("\"", "\\\"") + "\"";
    }
}
