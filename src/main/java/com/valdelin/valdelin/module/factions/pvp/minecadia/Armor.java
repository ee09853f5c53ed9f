/*
 * Works out a display label for an armor piece from its NBT lore list, or from the item's display
 * name when the lore gives none. getArmorName refills a fixed table that maps a cleaned lore line
 * to a colour-coded set label. It then scans the lore entries and stops at the first line found in
 * that table. The result is stored in the public name field and also returned.
 */
package com.valdelin.valdelin.module.factions.pvp.minecadia;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;

public class Armor {

    public String name = "";

    /**
     * Keys are lore lines with colour codes and every character other than letters and spaces
     * removed, so a key only matches if it is written in that stripped form.
     */
    private final Object2ObjectOpenHashMap<String, String> armorLore = new Object2ObjectOpenHashMap<>();

    private void setArmorLore() {
        armorLore.put("BARD SET BONUS", "&6&lBard");
        armorLore.put("An armor set for those who are truly", "&e&lFortune");
        armorLore.put("An armorset rewarded to only those", "&c&lK&e&lO&a&lT&d&lH");
        armorLore.put("An armorset that is used to", "&3&lLeviathan");
        armorLore.put("Have an eye of an eagle Become a", "&e&lMarksman");
        armorLore.put("Become enraged like a beast while wearing", "&b&lOrc");
        armorLore.put("One of the most deadly set for", "&c&lPirate");
        armorLore.put("ROGUE SET BONUS", "&8&lRogue");
        armorLore.put("An armorset for those who prefer", "&f&lRover");
        armorLore.put("Slither in slither out Its what a", "&a&lSerpent");
    }

    public String getArmorName(NBTBase tag, String displayName) {

        setArmorLore();
        this.name = "";

        // The loop bound counts the pieces of the tag's text when split on a digit followed by a
        // colon, which estimates the entry count from the list's string form.
        for (int i = 0; i < tag.toString().split("[0-9]:").length; i++) {
            NBTTagList lore = (NBTTagList) tag;
            String data = lore.func_179238_g(i).toString().replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceAll("[^a-zA-Z ]", "");

            if (armorLore.containsKey(data)) {
                this.name = armorLore.get(data);
                break;
            }
        }

        // Every label in the table is longer than one character, so any lore match takes this
        // branch.
        if (this.name.length() > 1) {
            return this.name;
        } else {
            // Fallback path: remove a section-sign colour code followed by the » character and a
            // space, then drop everything except letters, digits, section signs and spaces, and
            // return the first space-separated word. For example, a cleaned name "Diamond Helmet"
            // gives "Diamond".
            String name = displayName = displayName.replaceAll("\\u00A7[0-9a-z]\\u00BB ", "").replaceAll("[^a-zA-Z0-9\\u00A7 ]", "");
            if (name.contains(" ")) {
                name = name.split(" ")[0];
            }
            return name;
        }
    }
}
