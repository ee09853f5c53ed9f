// Stand-in for the schematic mod's SchematicPrinter: the printing switch and the schematic it prints.
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.world.SchematicWorld;

public class SchematicPrinter {
    public static final SchematicPrinter INSTANCE = new SchematicPrinter();
    public boolean printing;
    public SchematicWorld schematic;

    public boolean togglePrinting() {
        return printing = !printing;
    }

    /** The stand-in keeps no cache of placed blocks, so there is nothing to drop after a move. */
    public void refresh() {
    }

    public void setSchematic(SchematicWorld schematic) {
        this.schematic = schematic;
    }
}
