/*
 * Carries one server message to Forge event handlers: a name to match on and a JSON values object.
 */
package com.valdelin.valdelin.api.events;

import com.google.gson.JsonObject;

import net.minecraftforge.fml.common.eventhandler.Event;

public class SocketMessageEvent extends Event {

    private final String name;
    private final JsonObject values;

    public SocketMessageEvent(String name, JsonObject values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Can be null when the message had no values member, since Gson's getAsJsonObject returns null
     * for a missing key.
     */
    public JsonObject getValues() {
        return this.values;
    }
}
