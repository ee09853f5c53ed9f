/*
 * A Manager whose constructor only stores it in the shared manager map, through the superclass
 * constructor.
 */
package com.valdelin.valdelin.managers;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ThirdPartyModManager extends Manager {

    public ThirdPartyModManager(FMLPreInitializationEvent event) {
    }
}
