/*
 * Adds nothing to GraphCleaner; Chromatizer extends it.
 */
package helix.graph.algo.c3part.preprocessor;

public abstract class MultigraphCleaner extends GraphCleaner {

}
