/*
 * Adds nothing to GraphCleaner; it only groups its subclasses.
 */
package helix.graph.algo.c3part.preprocessor;

public abstract class DatagraphCleaner extends GraphCleaner {

}
