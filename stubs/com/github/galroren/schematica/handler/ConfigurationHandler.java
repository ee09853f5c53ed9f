// Stand-in for the schematic mod's ConfigurationHandler: where schematics are kept.
package com.github.galroren.schematica.handler;

import java.io.File;

public class ConfigurationHandler {
    public static File schematicDirectory = new File("schematics").getAbsoluteFile();
}
