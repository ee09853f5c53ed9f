/*
 * A Gson adapter for TileEntity: it saves a tile entity as a JSON string holding its NBT text and
 * builds a new one from that string.
 */
package com.valdelin.valdelin.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * Writes a tile entity as the text of its NBT and reads it back from that text.
 */
public class TileEntityAdapter implements JsonSerializer<TileEntity>, JsonDeserializer<TileEntity> {

    @Override
    public JsonElement serialize(TileEntity tileEntity, Type type, JsonSerializationContext context) {
        NBTTagCompound tag = new NBTTagCompound();
        // The entity writes its data into the empty compound, and the compound's toString is the
        // text that deserialize parses back.
        tileEntity.func_145841_b(tag);
        return new JsonPrimitive(tag.toString());
    }

    @Override
    public TileEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            // json must be a string primitive; the parsed compound is turned into a new
            // TileEntity.
            return TileEntity.func_145827_c(JsonToNBT.func_180713_a(json.getAsString()));
        } catch (NBTException e) {
            // Wrapping the error lets Gson report bad NBT text as an ordinary parse failure.
            throw new JsonParseException(e);
        }
    }
}
