/*
 * Forge event that carries the captured schematic in a public final field for handlers to read.
 */
package com.github.galroren.schematica.api.event;

import com.github.galroren.schematica.api.ISchematic;

import net.minecraftforge.fml.common.eventhandler.Event;

public class PostSchematicCaptureEvent
        extends Event
{
    public final ISchematic schematic;

    public PostSchematicCaptureEvent(ISchematic schematic) {
        this.schematic = schematic;
    }
}
