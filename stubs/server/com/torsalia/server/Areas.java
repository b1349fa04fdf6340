/*
 * Loads areas.json once in the constructor and builds two indexes from it: counties keyed by pid,
 * and each village's pid mapped to its county, town and village names. groups() builds a slimmer
 * copy of the group list, and search() walks one county's towns, looking up each village's names
 * in that index.
 */
package com.torsalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement for tests and tries: the service areas read from areas.json beside this
 * class (groups of province and city, their counties, each county's towns and villages).
 */
class Areas
{
    private final JsonArray _groups;
    private final Map<String, JsonObject> _counties = new HashMap<>();
    private final Map<String, List<String>> _names = new HashMap<>();

    Areas()
    {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(
                Areas.class.getResourceAsStream("areas.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        _groups = root.getAsJsonArray("groups");
        for (JsonElement g : _groups) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("countyInfo")) {
                JsonObject county = c.getAsJsonObject();
                _counties.put(county.get("pid").getAsString(), county);
                for (JsonElement t : county.getAsJsonArray("towns")) {
                    for (JsonElement v : t.getAsJsonObject().getAsJsonArray("villages")) {
                        _names.put(v.getAsJsonObject().get("pid").getAsString(), Arrays.asList(
                                county.get("countyName").getAsString(),
                                t.getAsJsonObject().get("name").getAsString(),
                                v.getAsJsonObject().get("name").getAsString()));
                    }
                }
            }
        }
    }

    /** map/openarea: each group with its counties' pid and countyName. */
    JsonArray groups()
    {
        JsonArray result = new JsonArray();
        for (JsonElement g : _groups) {
            JsonObject group = new JsonObject();
            group.add("provinceName", g.getAsJsonObject().get("provinceName"));
            group.add("cityName", g.getAsJsonObject().get("cityName"));
            JsonArray counties = new JsonArray();
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("countyInfo")) {
                JsonObject county = new JsonObject();
                county.add("pid", c.getAsJsonObject().get("pid"));
                county.add("countyName", c.getAsJsonObject().get("countyName"));
                counties.add(county);
            }
            group.add("countyInfo", counties);
            result.add(group);
        }
        return result;
    }

    /** map/search: the villages of one county whose town or village name holds the word. */
    JsonArray search(String countyId, String word)
    {
        JsonArray result = new JsonArray();
        for (JsonElement t : _counties.get(countyId).getAsJsonArray("towns")) {
            for (JsonElement v : t.getAsJsonObject().getAsJsonArray("villages")) {
                String pid = v.getAsJsonObject().get("pid").getAsString();
                List<String> names = _names.get(pid);
                if (names.get(1).contains(word) || names.get(2).contains(word)) {
                    JsonObject place = new JsonObject();
                    place.addProperty("pid", pid);
                    place.addProperty("countyName", names.get(0));
                    place.addProperty("townName", names.get(1));
                    place.addProperty("villageName", names.get(2));
                    result.add(place);
                }
            }
        }
        return result;
    }

    /** County, town and village names of a place code, null for an unknown code. */
    List<String> names(String pid)
    {
        return _names.get(pid);
    }
}
