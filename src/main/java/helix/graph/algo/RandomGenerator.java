package helix.graph.algo;

/**
 * The random graph generator interface.
 *
 */
public interface RandomGenerator
	extends Generator
{
	/**
	 * Reseeds the underlying sequence, so later generate calls are repeatable.
	 */
	public void setSeed(long s) ;
}
