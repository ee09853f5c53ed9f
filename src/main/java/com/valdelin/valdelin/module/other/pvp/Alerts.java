/*
 * Shows on-screen title alerts for a low helmet and for a low count of certain potions, checked on
 * every client tick while the module is enabled. Each check compares a live reading from helmDURA
 * or countPots with its configured threshold and keeps the previous reading in a transient field,
 * so an alert fires on a change rather than on every tick. Both readings go through
 * minecraft.field_71439_g, which is why the tick handler stops first when it is null. The
 * lowhelmet and lowpots flags only silence sending; the stored readings are updated either way.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "alerts")
public class Alerts extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Low Helmet Alert")
    private boolean lowhelmet = true;
    @ConfigProperty(settingName = "Helmet % to alert")
    public IntSave lowhelmetthreshold = new IntSave(1, 33, 100);
    @ConfigProperty(settingName = "Low Pots Alert")
    private boolean lowpots = true;
    @ConfigProperty(settingName = "Amount of Pots to Alert")
    public IntSave lowpotsthreshold = new IntSave(1, 10, 30);
    @ConfigProperty(settingName = "Skull Split Alert")
    public boolean skullsplit = false;
    /**
     * Starts at 100, so a helmet already below the threshold on the first checked tick still
     * alerts, unless the threshold is also 100.
     */
    private transient int armourlast = 100;
    /**
     * Starts at 35, so the first count below a threshold of 35 or less differs from it and alerts
     * at once.
     */
    private transient int potslast = 35;

    public Alerts() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/alerts.png"));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (!this.isEnabled()) return;

        if (minecraft.field_71439_g == null)
            return;

        // The helmet alert fires once per dip. On the first tick below the threshold, armourlast
        // takes that lower reading, which blocks further alerts until a reading at or above the
        // threshold resets it. With threshold 33, readings 40, 32, 31, 35, 30 alert at 32 and
        // again at 30.
        if (this.helmDURA() < this.lowhelmetthreshold.value) {
            if (armourlast > lowhelmetthreshold.value) {
                armourlast = this.helmDURA();
                if (lowhelmet)
                    this.sendAlert("Helmet Is Low!");
            }
        } else
            armourlast = this.helmDURA();

        // The pot alert fires on every change of count while below the threshold, so each potion
        // used shows the new number. With threshold 10, counts 12, 9, 9, 8 alert at 9 and at 8.
        if (this.countPots() < this.lowpotsthreshold.value) {
            if (this.countPots() != potslast) {
                potslast = this.countPots();
                if (lowpots)
                    this.sendAlert("Pots Low", "" + potslast + " pots remaining");
            }
        } else
            potslast = this.countPots();
    }

    /**
     * Sums stack sizes (field_77994_a) over the list from field_71069_bz.func_75138_a(). Only
     * ItemPotion stacks count, and only those that pass ItemPotion.func_77831_g on their metadata
     * and carry at least one effect whose func_76453_d() contains "heal". Three qualifying stacks
     * of size 1 give 3.
     */
    public int countPots() {
        int potAmount = 0;

        for (ItemStack itemStack : minecraft.field_71439_g.field_71069_bz.func_75138_a()) {
            if (itemStack != null) {
                if (itemStack.func_77973_b() instanceof ItemPotion) {
                    ItemPotion potion = ((ItemPotion) itemStack.func_77973_b());
                    int metaData = potion.getMetadata(itemStack);
                    if (!ItemPotion.func_77831_g(metaData))
                        continue;
                    List<PotionEffect> effects = potion.func_77832_l(itemStack);
                    if (effects.stream().noneMatch(potionEffect -> potionEffect.func_76453_d().contains("heal")))
                        continue;
                    potAmount += itemStack.field_77994_a;

                }
            }
        }

        return potAmount;
    }

    public void sendAlert(String title) {
        this.sendAlert(title, "");
    }

    /**
     * The enabled check is repeated here, so a direct call while the module is off shows nothing.
     */
    public void sendAlert(String title, String subtitle) {
        if (!this.isEnabled()) return;
        Minecraft.func_71410_x().field_71456_v.func_175178_a(title, subtitle, 1, 1, 1);
    }

    /**
     * The percentage left is (func_77958_k minus func_77952_i) divided by func_77958_k, truncated.
     * For example, 363 and 250 give 113/363 = 0.311, which returns 31. An empty slot, or an item
     * that takes no damage (func_77958_k of 0), returns 100, so it never alerts.
     */
    public int helmDURA() {
        int armour = 100;
        // The func_77958_k() > 0 test keeps the division below from dividing by zero.
        if (minecraft.field_71439_g.func_82169_q(3) != null && minecraft.field_71439_g.func_82169_q(3).func_77958_k() > 0) {
            double dec = (double) (minecraft.field_71439_g.func_82169_q(3).func_77958_k() - minecraft.field_71439_g.func_82169_q(3).func_77952_i()) / minecraft.field_71439_g.func_82169_q(3).func_77958_k();
            armour = (int) (dec * 100);
        }
        return armour;
    }

    /**
     * No HUD element is provided; the module acts only through the tick handler and title alerts.
     */
    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Alerts";
    }

    @Override
    public String getDescription() {
        return "Alerts that pop up on your screen when an event happens";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
