package helix.graph.util;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * Utility class for debugging
 * 
 **/
public class GraphDebugger {

    protected Logger logger_;
    
    protected int indentSpaces_ = 4;
    protected String indentString_ = "";
    protected ArrayList<String> attributes_ = new ArrayList<String>();

    
    protected String strVertex_(Vertex v) {
        // At least Label is printed.
        assertAttributes_();
        StringBuffer str = new StringBuffer("n ");
        for (String a: attributes_) {
            String val = v.has(a) ? v.get(a).toString() : "<none>";
            str.append(a + ": " + val + " ");
        }
        return str.toString().trim();
    }
    
    
    /**
     * Constructs a new debugger with a logger.
     * @param logger the logger to which this debugger will write the debug data.
     */
    public GraphDebugger(Logger logger) {
        logger_ = logger;
    }
    
    
    /**
     * Constructs a new Debugger.
     * A default logger is used.
     */
    public GraphDebugger() {
        this(LogUtil.getLogger());
    }
    
    
    /**
     * Returns the logger associated to this debugger.
     * @return the logger.
     */
    public Logger getLogger() {
        return logger_;
    }
    
    
    /**
     * Sets a new logger to this debugger.
     * @param logger the new logger.
     * @return the previous logger.
     */
    public Logger setLogger(Logger logger) {
        Logger prev = logger_;
        logger_ = logger;
        return prev;
    }
    
    
    /**
     * Sets the verbose mode of the associated logger.
     * @param value true or false.
     * @return the previous value (before the change).
     */
    public boolean setVerbose(boolean value) {
        boolean prev = LogUtil.isVerbose(logger_);
        LogUtil.setVerbose(logger_, value);
        return prev;
    }
    

    /**
     * Returns the verbose mode of the associated logger.
     * @return true or false.
     */
    public boolean getVerbose() {
        return LogUtil.isVerbose(logger_);
    }
    
    
    /**
     * Adds a new log handler.
     * @param handler the new handler.
     */
    public void addHandler(Handler handler) {
        logger_.addHandler(handler);
    }
    
    
    /**
     * Adds a new log handler.
     * If the file cannot be opened, an error message 
     * is printed on the stderr stream.
     * @param filename the name of the file in which logs will be written.
     */
    public void addHandler(String filename) {
        
        try {
            File file = new File(filename);
            // The file is created, or truncated if it already exists.
            PrintStream pstr = new PrintStream(file);
            // StreamHandler buffers records, so they reach the file when the handler is flushed or
            // closed.
            addHandler(new StreamHandler(pstr, new SimpleLogFormatter()));
        } catch (FileNotFoundException e) {
            // On failure no handler is added; only the message goes to stderr.
            System.err.println(e.getMessage());
        }
    }
    
    
    /**
     * Sets the space count of the incremental indentation.
     * @param spaces the new space count.
     * @return the previous space count.
     */
    public int setIndentSpaces(int spaces) {
        int prev = indentSpaces_;
        indentSpaces_ = spaces;
        return prev;
    }
    
    
    /**
     * Increases the current indentation level.
     * @return the current indentation string.
     */
    public String indentUp() {
        for (int i = 0; i < indentSpaces_; ++i) {
            // The indent grows by the current indentSpaces_. With 4 spaces, two calls give 8.
            indentString_ += " ";
        }
        return indentString_;
    }
    

    /**
     * Decreases the current indentation level.
     * @return the current indentation string.
     */
    public String indentDown() {
        int s = indentString_.length() - indentSpaces_;
        // The length is clamped at zero, so extra calls leave an empty indent. Changing
        // indentSpaces_ between up and down leaves the levels uneven.
        indentString_ = indentString_.substring(0, s >= 0 ? s : 0);
        return indentString_;
    }
    
    
    /**
     * Adds a vertex attribute key to be printed when 
     * a vertex is logged.
     * @param attrKey the new vertex attribute to be printed.
     */
    public void addVertexAttribute(String attrKey) {
        // Duplicates are ignored, and the order of addition is the print order.
        if (!attributes_.contains(attrKey)) attributes_.add(attrKey);
    }
    
    
    /**
     * Removes a vertex attribute key to be printed.
     * @param attrKey the attribute to remove.
     */
    public void removeVertexAttribute(String attrKey) {
        attributes_.remove(attrKey);
    }
    
    
    /**
     * Returns a copy of the list of vertex attributes keys currently declared.
     * @return a collection of strings.
     */
    public Iterable<String> getVertexAttributes() {
        // The caller gets a copy, so changing it leaves the printed attributes as they are.
        return new ArrayList<String>(attributes_);
    }
    
    
    protected void assertAttributes_() {
        // The default is applied at the first vertex log, so emptying the list later brings Label
        // back.
        if (attributes_.isEmpty()) attributes_.add("Label");
    }
    
    
    /**
     * Logs a general information.
     * @param info the information to print.
     */
    public void log(String info) {
        logger_.info(indentString_ + info);
    }
    
    
    /**
     * Logs a vertex.
     * The vertex is interpreted as a node.
     * @param v the vertex to print.
     */
    public void log(Vertex v) {
        log(strVertex_(v));
    }
    
    
    /**
     * Logs an edge.
     * The result is of the form: e [vertex1] -> [vertex2].
     * @param e the edge to print.
     */
    public void log(Edge e) {
        log("e [" + strVertex_(e.v1()) + "] -> [" + strVertex_(e.v2()) + "]");
    }
    
    
    /**
     * Logs a graph.
     * @param graph the graph to print.
     * @param withedges if true, edges are printed. 
     * Prints only the vertices otherwise.
     * @param name an information on the logged graph.
     */
    public void log(Graph graph, boolean withedges, String name) {

        log("Graph: " + name);
        log("Vertices:");
        for (Vertex v: graph.vertices()) {
            log(v);
        }
        if (withedges) {
            log("Edges:");
            // Each edge is reached from both endpoints, and this set makes sure it is logged once.
            GSet<Edge> es = graph.edgeSetFactory().make();
            for (Iterator<Vertex> i = graph.vertices().iterator(); i.hasNext();) {
                Vertex v = i.next();
                for (Edge e: v.edges()) {
                    if (!es.contains(e)) {
                        log(e);
                        es.add(e);
                    }
                }
            }
        }
        log("-------------");
    }
    
    
    /**
     * Logs a graph. Only vertices are printed.
     * @param graph the graph to print.
     * @param name an information on the logged graph.
     */
    public void log(Graph graph, String name) {
        log(graph, false, name);
    }
    
    
    /**
     * Logs a graph. Only vertices are printed.
     * @param graph the graph to print.
     */
    public void log(Graph graph) {
        log(graph, "");
    }
    
    
    /**
     * Logs a vertex set.
     * @param set the vertex set to print.
     * @param name an information on the logged graph.
     */
    public void log(GSet<Vertex> set, String name) {

        log("Set: " + name);
        log("N= " + set.size());
        log("Vertices:");
        for (Vertex v: set) {
            log(v);
        }
        log("-------------");
    }
    

    /**
     * Logs a vertex set.
     * @param set the vertex set to print.
     */
    public void log(GSet<Vertex> set) {
        log(set, "");
    }
    
    
    /**
     * Checks if there is an edge going to a not registered vertex.
     * @param graph the graph to check.
     * @param msg an message to be printed on the error stream before reporting.
     * @return the not registered vertex found.
     */
    public Vertex checkIntegrity(Graph graph, String msg) {
        for (Vertex v: graph.vertices()) {
            for (Edge e: v.edges()) {
                // w is the other endpoint of e.
                Vertex w = e.getVertexTo(v);
                // The first vertex found that is outside the graph is reported and returned; null
                // means none was found.
                if (!graph.hasVertex(w)) {
                    System.err.println("* boojum detected -> " + msg);
                    for (String key: w.keys()) {
                        System.err.println("*    " + key + " : " + w.get(key).toString());
                    }
                    // The search stops at the first dangling vertex, so others may remain.
                    return w;
                }
            }
        }
        return null;
    }
} // class
