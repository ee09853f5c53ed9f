/*
 * Reacts to incoming chat lines once colour codes and every character other than letters, digits
 * and spaces are stripped. Two exact messages set or clear the shared Minecadia.soulStatus flag. A
 * message saying pets cannot be used here may remove the held pet from the shared Minecadia.pets
 * map.
 */
package com.valdelin.valdelin.module.factions.pvp.minecadia;

import com.valdelin.valdelin.module.factions.pvp.Minecadia;

import net.minecraft.client.Minecraft;

public class Chat {

    public void chatParse(String msg) {

        // The strings compared below are already in this stripped form, which is why they contain
        // doubled spaces and no punctuation.
        msg = msg.replaceAll("\\u00A7[a-zA-Z0-9]", "").replaceAll("[^a-zA-Z0-9 ]", "");

        if (msg.equals("Enchants  You have enabled Soul Mode Your active Soul enchants will now start procing")) {
            Minecadia.soulStatus = true;
        } else if (msg.equals("Enchants  You have disabled Soul Mode Your active Soul enchants will no longer proc")) {
            Minecadia.soulStatus = false;
        }

        if (msg.equals("Pets  You cannot use pets in nonPvP regions")) {
            String petName = new Pet().getName(Minecraft.func_71410_x().field_71439_g.func_70694_bm());

            // The held pet is dropped from tracking only when it is tracked and its cooldown
            // started at most one second ago.
            if (Minecadia.pets.containsKey(petName) && checkCD(Minecadia.pets.get(petName))) {
                Minecadia.pets.remove(petName);
            }

        }

    }

    private boolean checkCD(Pet pet) {

        // Gives the seconds left on the pet's cooldown, rounded to one decimal place; for example,
        // a cdMS that is 2,340 ms ahead of now gives 2.3.
        double currentCD = Math.round(((pet.cdMS - System.currentTimeMillis())) / 1000.0 * 10) / 10.0;

        double maxCD = pet.cdPerLevel;

        // cdPerLevel is the full cooldown in seconds, so the difference is the time already
        // elapsed. With cdPerLevel 120 and 119.4 seconds left, 0.6 is not above 1, so the method
        // returns true.
        if (maxCD - currentCD > 1) {
            return false;
        } else {
            return true;
        }

    }

}
