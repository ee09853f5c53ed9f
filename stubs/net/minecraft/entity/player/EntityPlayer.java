// Stand-in for Minecraft's net.minecraft.entity.player.EntityPlayer: a named player with inventory, containers and capabilities; chat to it is printed.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityPlayer extends EntityLivingBase {
    public final GameProfile profile;
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** MC ContainerPlayer order: 0-4 crafting, 5-8 armor (helmet first), 9-35 main inventory, 36-44 hotbar. */
    public Container field_71069_bz = new Container(45) {
        @Override
        public List<ItemStack> func_75138_a() {
            for (int i = 0; i < 4; i++) stacks.set(5 + i, field_71071_by.field_70460_b[3 - i]);
            for (int i = 0; i < 36; i++) stacks.set(i < 9 ? 36 + i : i, field_71071_by.field_70462_a[i]);
            return stacks;
        }
    };
    public Container field_71070_bA = field_71069_bz;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override
    public String func_70005_c_() {
        return profile.getName();
    }

    @Override
    public float func_70047_e() {
        // Fixed here; Minecraft gives 1.62 minus 0.08 while sneaking and 0.2 while sleeping.
        return 1.62F;
    }

    public Scoreboard func_96123_co() {
        return field_70170_p.scoreboard;
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.field_70462_a[field_71071_by.field_70461_c];
    }

    public ItemStack func_82169_q(int slot) {
        return field_71071_by.field_70460_b[slot];
    }

    /** The chat lines shown so far, newest last (MC's chat GUI keeps them; the start's clickchat clicks one). */
    public static final List<IChatComponent> shownChat = new ArrayList<>();

    public void func_146105_b(IChatComponent chat) {
        shownChat.add(chat);
        System.out.println("[CHAT] " + chat.func_150260_c());
    }
}
