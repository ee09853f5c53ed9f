// Stand-in for the schematic mod's SchematicLiquidPrinter: the schematic it prints.
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.world.SchematicWorld;

public class SchematicLiquidPrinter {
    public static final SchematicLiquidPrinter INSTANCE = new SchematicLiquidPrinter();
    public SchematicWorld schematic;

    public void setSchematic(SchematicWorld schematic) {
        this.schematic = schematic;
    }
}
