// Stand-in for Minecraft's net.minecraft.item.ItemStack: an item with count, damage and NBT tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;

public class ItemStack {
    public int field_77994_a;
    public int damage;
    public NBTTagCompound tag;
    private final Item item;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.field_77994_a = count;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public String func_82833_r() {
        NBTBase display = tag == null ? null : tag.func_74781_a("display");
        NBTBase name = display instanceof NBTTagCompound ? ((NBTTagCompound) display).func_74781_a("Name") : null;
        // With no custom name this gives the item's fixed display name, where Minecraft asks the
        // item for a name per stack.
        return name instanceof NBTTagString ? ((NBTTagString) name).data : item.displayName;
    }

    public int func_77958_k() {
        return item.maxDamage;
    }

    public int func_77952_i() {
        return damage;
    }

    @Override
    public String toString() {
        // Uses the registry name where Minecraft prints the item's unlocalized name.
        return field_77994_a + "x" + item.name + "@" + damage;
    }
}
