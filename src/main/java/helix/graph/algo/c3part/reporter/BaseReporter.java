/*
 * Static helpers let reporters read a registry entry as a string with a default, and read a vertex
 * or edge color, giving -1 when there is no color or more than one.
 */
package helix.graph.algo.c3part.reporter;

import helix.graph.model.Registry;
import helix.graph.model.impl.RColorSet;
import helix.graph.util.Reporter;

/**
  !! reads color information to return either vertex color or a sentinel
  
 */

public abstract class BaseReporter extends Reporter {
    protected static String getRegistryValue_(Registry v, String str, String value) {
        // Double quotes are stripped from both the stored value and the default.
        return (v.has(str)?v.get(str).toString():value).replace("\"", "");
    }

    static protected RColorSet noColor_ = new RColorSet();
    static protected RColorSet getColors_(Registry v) { return v.has(Registry.Colors) ? (RColorSet) v.get(Registry.Colors) : noColor_; }
    static protected int getColor_(Registry v) {
        RColorSet rcs = getColors_(v);
        return rcs.countColors() == 1 ? rcs.singleColor() : -1; // if none or many
    }
}
