// Stand-in for Fabric Loader's CustomValue: one value of a mod's "custom" block.
package net.fabricmc.loader.api.metadata;

import com.google.gson.JsonElement;

public final class CustomValue {
    private final JsonElement json;

    public CustomValue(JsonElement json) {
        this.json = json;
    }

    public boolean getAsBoolean() {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        throw new ClassCastException("Not a boolean: " + json);
    }

    public String getAsString() {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) return json.getAsString();
        throw new ClassCastException("Not a string: " + json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
