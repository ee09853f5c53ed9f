package com.valdelin.valdelin.module.factions.pvp.minecadia;

import com.valdelin.valdelin.module.factions.pvp.Minecadia;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Parses a pet item's display tag into a name, a level and cooldown figures, and can register the
 * result in the shared Minecadia.pets map keyed by name. getPetData reads the Name entry first,
 * then the Lore entry, from the item's display compound. Any exception, such as a missing tag or
 * an unexpected format, is swallowed, and the fields keep whatever was set before it. getName runs
 * the same parse without registering the pet. fakePet fills in fixed sample values instead of
 * parsing.
 */
public class Pet {

    public String name;
    public int level;

    public int minCD;
    public int maxCD;
    public int difCD;
    public int cdPerLevel;

    public Long cdMS = 0L;

    public ItemStack item;

    public void getPetData(ItemStack pet, boolean put) {

        try {
            NBTTagCompound base = (NBTTagCompound) pet.func_77978_p().func_74781_a("display");

            getNameAndLevel(base.func_74781_a("Name"));
            getCooldown(base.func_74781_a("Lore"));

            item = pet;

            // An existing entry under the same name is kept, so a later parse never replaces the
            // registered pet or its cdMS.
            if (Minecadia.pets.containsKey(name)) {
                return;
            }

            if (put) {
                Minecadia.pets.put(name, this);
            }

        } catch (Throwable ignored) {
        }

    }

    private void getNameAndLevel(NBTBase tag) {
        // A cleaned name such as "Foo [Level 12]" splits into "Foo" and "12]", and the digits of
        // the second part give level 12. Without " [Level " in the name, parts[1] throws and the
        // catch in getPetData ends the parse.
        String[] parts = tag.toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").split(" \\[Level ");

        name = parts[0];
        level = Integer.parseInt(parts[1].replaceAll("[^0-9]", ""));

    }

    private void getCooldown(NBTBase tag) {

        // Uses the same entry-count estimate as the lore scan in Armor: the pieces of the list's
        // text when split on a digit followed by a colon.
        for (int i = 0; i < tag.toString().split("[0-9]:").length; i++) {

            NBTTagList lore = (NBTTagList) tag;
            NBTBase data = lore.func_179238_g(i);

            if (data.toString().contains("Cooldown")) {

                // Splitting on single spaces expects a cleaned line like "Cooldown: 2 - 3
                // minutes", and replaceFirst spaces out a compact "2-3" range first. Indexes 1, 3
                // and 4 then hold the minimum, the maximum and the unit.
                String[] split = data.toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceFirst("([0-9]+)-([0-9]+)", "$1 - $2").split(" ");
                int min = Integer.parseInt(split[1]);
                int max = Integer.parseInt(split[3]);

                String type = split[4].replaceAll("[^a-zA-Z]", "");
                int difference;

                // Any unit other than "seconds" is treated as minutes and converted; for example,
                // 2 - 3 minutes gives min 120, max 180 and difference 60.
                if (type.equals("seconds")) {
                    difference = max - min;
                } else {
                    min = min * 60;
                    max = max * 60;
                    difference = max - min;
                }

                this.minCD = min;
                this.maxCD = max;
                this.difCD = difference;

                // The cooldown rises from minCD by one hundredth of the range per level. With min
                // 120, difference 60 and level 10 it is 120 + 0.6 × 10 = 126 seconds, so cdMS
                // lands 126,000 ms from now.
                this.cdMS = (System.currentTimeMillis() + (long) ((this.minCD + (this.difCD / 100.0) * level) * 1000));
                // The same figure in seconds, truncated to int; Chat.checkCD treats it as the full
                // cooldown.
                this.cdPerLevel = (int) (this.minCD + ((this.difCD / 100.0) * level));
            }

        }

    }

    public String getName(ItemStack item) {
        getPetData(item, false);
        return name;
    }

    /**
     * Sets level 10, a 120 to 180 second range and cdMS 0; cdPerLevel is not set here.
     */
    public Pet fakePet(Item i) {
        this.name = "Fake Pet";
        this.level = 10;

        this.minCD = 120;
        this.maxCD = 180;
        this.difCD = 60;

        this.cdMS = 0L;

        this.item = new ItemStack(i);
        return this;
    }


}
