package helix.graph.algo.c3part.preprocessor;

/**
 *	cleaner graph processor AKA kills useless objects
 */
public abstract class GraphCleaner extends GraphPreprocessor {

}
