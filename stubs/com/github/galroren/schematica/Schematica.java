// Stand-in for the schematic mod's main class: holds its proxy.
package com.github.galroren.schematica;

import com.github.galroren.schematica.proxy.ClientProxy;

public class Schematica {
    public static ClientProxy proxy = new ClientProxy();
}
