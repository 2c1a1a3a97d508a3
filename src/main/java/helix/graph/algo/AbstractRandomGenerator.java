package helix.graph.algo;

import java.util.Random;

/**
 * Ancestor of random graphs generator.
 *
 */
public abstract class AbstractRandomGenerator
	implements RandomGenerator
{
	/**
	 * The random numbers generator.
	 */
	protected Random random_ ;
	
	/**
	 * Constructor.
	 */
	public AbstractRandomGenerator()
	{
		// Unseeded; call setSeed for a reproducible sequence.
		random_ = new Random() ;
	}
	
	/**
	 * Sets the seed of the generator.
	 * @param s The seed.
	 */
	public void setSeed(long s)
	{
		random_.setSeed(s) ;
	}
}
