/**
 * Declares this package as Forge API events owned by SchematicaAPI.
 */
@API(owner = "SchematicaAPI", apiVersion = "1.1", provides = "SchematicaAPI|Events")
package com.github.galroren.schematica.api.event;

import net.minecraftforge.fml.common.API;
