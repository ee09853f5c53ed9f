/*
 * Plays a sound when a chat message contains the name from func_70005_c_() as a whole
 * space-separated word, ignoring case. onClientChatReceived first runs a substring test on the
 * lowercased text, and doesChatContainName then splits the message on spaces and plays the sound
 * on the first exact match.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "notificationModule")
public class Notification extends OrbitModule implements AutoEventBus {

    @SubscribeEvent
    public void onClientChatReceived(ClientChatReceivedEvent event) {
        // This substring test also passes when the name sits inside a longer word; for a name
        // "Bob", "Bobby" passes here, but no word equals Bob, so nothing plays.
        if (event.message.func_150260_c().toLowerCase().contains(minecraft.field_71439_g.func_70005_c_().toLowerCase()))
            doesChatContainName(event.message.func_150260_c());
    }

    public void doesChatContainName(String chat) {

        int counter = 0;

        // Words keep their punctuation, so "Bob:" or "Bob," does not equal "Bob" and plays
        // nothing.
        for (String word : chat.split(" ")) {
            if (word.equalsIgnoreCase(minecraft.field_71439_g.func_70005_c_())) {

                // counter starts at 0 and is never negative, so this condition holds for the first
                // matching word and the method returns there.
                if (counter == 0 || counter == 1 || counter > 1) {
                    minecraft.field_71439_g.func_85030_a("random.orb", 100.f, 1.2f);
                    return;
                }

                if (counter == 1 && word.contains(":")) {
                    minecraft.field_71439_g.func_85030_a("random.orb", 100.f, 1.2f);
                    return;
                }

                counter++;
            }
        }
    }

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
        return "Notification";
    }

    @Override
    public String getDescription() {
        return "Get notified when your name pops up in chat";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
