/*
 * Extends the DIMACS reader by turning the Label text of the graph, its vertices and its edges
 * into typed attributes. Each label is scanned for key=value or key="quoted value" pairs, which
 * convertToRegistry_ maps to RString, RInteger, RFloat, RBoolean or RColorSet values and
 * setAttributes_ writes back onto the element. Afterwards read gathers every color found on
 * vertices and edges into one RColorSet stored as the graph's Colors.
 */
package helix.graph.io;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.IllegalValueException;
import helix.graph.model.Registry;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RBoolean;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RFloat;
import helix.graph.model.impl.RInteger;
import helix.graph.model.impl.RString;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DimacsExtendedReader extends DimacsReader
{

    /**
     * Temporary edge marker so that each edge, reachable from both endpoints, is converted once;
     * it is cleared before read returns.
     */
    private static final String visitedFlag = "_dimacs_visited_";
    protected static Pattern labelPattern_;

    // (private)

    private static final Integer getInteger_(String s)
    {
        try {
            // Integer.decode also accepts hex and octal forms, so '0x10' yields 16 and '010'
            // yields 8; a non-number gives null.
            return Integer.decode(s);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    private static final Float getFloat_(String s)
    {
        try {
            return Float.valueOf(s);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    private static final String getOrientation_(String s)
    {
        // 'D' in any case or '+' means '+'; every other value, including an empty one, means '-'.
        if (s.equalsIgnoreCase("D") || s.equals("+")) {
            return "+";
        }
        return "-";
    }

    // (protected)

    protected static Hashtable<String, String> parseLabelString_(String labels) throws GraphIOException
    {
        Hashtable<String, String> table = new Hashtable<String, String>();
        // find skips text that forms no pair: 'Color=2 Comment="two words"' yields Color->2 and
        // Comment->two words, and a repeated key overwrites the earlier value.
        Matcher m = labelPattern_.matcher(labels.trim());

        while (m.find()) {
            if (m.groupCount() < 3) {
                throw new GraphIOException("bad extended label: " + labels);
            }
            // Group 2 holds an unquoted value and group 3 a quoted one; only one of them is set
            // for a given match.
            String plain = m.group(2);
            table.put(m.group(1), (plain != null) ? plain : m.group(3));
        }
        return table;
    }

    protected static Hashtable<String, RegistryValue> convertToRegistry_(Hashtable<String, String> table)
        throws IllegalValueException
    {
        Hashtable<String, RegistryValue> rtable = new Hashtable<String, RegistryValue>();

        Set<String> strings = table.keySet();
        for (String key : strings) {
            String value = table.get(key);
            // Known keys match ignoring case and are stored under one canonical spelling, so
            // 'label' and 'LABEL' both become Label.
            if (key.equalsIgnoreCase("Label")) {
                rtable.put("Label", new RString(value));
            } else if (key.equalsIgnoreCase("Colors")) {
                rtable.put("Colors", new RColorSet(value));
            } else if (key.equalsIgnoreCase("Color")) {
                // A single Color must be an integer and is stored as a one-color set under Colors;
                // a non-integer aborts the whole conversion with IllegalValueException.
                RColorSet colors = new RColorSet();
                Integer color = getInteger_(value);
                if (color == null) {
                    throw new IllegalValueException("bad color: " + value);
                }
                colors.setColor(color.intValue());
                rtable.put("Colors", colors);
            } else if (key.equalsIgnoreCase("Comment")) {
                rtable.put("Comment", new RString(value));
            } else if (key.equalsIgnoreCase("Rank")) {
                rtable.put("Rank", new RInteger(value));
            } else if (key.equalsIgnoreCase("Orientation")) {
                String orientation = getOrientation_(value);
                rtable.put("Orientation", new RString(orientation));
                // isDirect records whether the normalized orientation is '+'.
                rtable.put("isDirect", new RBoolean(orientation.equals("+")));
            } else {
                // Arbitrary key-value pairs are stored according the type of
                // their values.
                Integer v_int = getInteger_(value);
                // Integer is tried before float, so '3' becomes RInteger, '3.5' RFloat and 'abc'
                // RString.
                if (v_int != null) {
                    rtable.put(key, new RInteger(v_int));
                } else {
                    Float v_float = getFloat_(value);
                    if (v_float != null) {
                        rtable.put(key, new RFloat(v_float));
                    } else {
                        rtable.put(key, new RString(value));
                    }
                }
            }
        }
        return rtable;
    }

    protected static void setAttributes_(Registry r) throws IllegalValueException, GraphIOException
    {
        if (!r.has("Label")) {
            return;
        }
        Hashtable<String, String> table = parseLabelString_(r.get("Label").toString());
        Hashtable<String, RegistryValue> rtable = convertToRegistry_(table);
        // Label is removed only when at least one pair was found, so a plain label stays as it is;
        // removal comes before the writes so that a parsed Label pair replaces the original.
        if (table.size() != 0) {
            r.remove("Label");
        }
        Set<String> keys = rtable.keySet();
        for (String key : keys) {
            r.set(key, rtable.get(key));
        }
    }

    // (public)

    public DimacsExtendedReader(Reader reader, GraphFactory factory)
    {
        super(reader, factory);
    }

    public DimacsExtendedReader(Reader reader, GraphFactory factory, Logger logger)
    {
        super(reader, factory, logger);
    }

    @Override
    public Graph read() throws IOException
    {
        Graph g = super.read();
        setAttributes_(g);

        for (Vertex v : g.vertices()) {
            setAttributes_(v);
            for (Edge e : v.edges()) {
                // Vertices are converted once each, but edges must be checked against the flag
                // because each edge is met again from its other endpoint.
                if (!e.has(visitedFlag)) {
                    setAttributes_(e);
                    e.set(visitedFlag);
                }
            }
        }
        // remove visited flag
        for (Vertex v : g.vertices()) {
            for (Edge e : v.edges()) {
                // The flag is cleared in a separate pass so that it is not left on the returned
                // graph.
                e.remove(visitedFlag);
            }
        }

        // Register 'Colors' set, which contains all colors of the graph.
        RColorSet colors = new RColorSet();
        for (Vertex v : g.vertices()) {
            if (RColorSet.hasColors(v)) {
                colors.orColors(RColorSet.getColors(v));
            }
            // for all incident edges
            for (Edge e : v.edges()) {
                if (RColorSet.hasColors(e)) {
                    colors.orColors(RColorSet.getColors(e));
                }
            }
        }
        // All colors are supposed as instantiated
        // (ie every color from 0 to max color in colors is supposed present in every color class.)
        for (int i = 0; i < colors.length(); ++i) {
            colors.setColor(i);
        }
        g.set("Colors", colors);

        return g;
    }

    static {
        labelPattern_ = Pattern.compile("(\\w+)=(?:([^\"|\\s]+)|\"((?:[^\"])+)\")\\s*");
    }

}
