package helix.graph.algo.c3part.optimizer;

import java.util.Iterator;
import java.util.List;

/**
 * Interface stating how to be an C3Part-algo color optimizer.
 * <p>
 * It allows for dynamic access to information about
 * previously computed colors and the like.
 */
public interface ColorOptimizer extends Iterator<Integer> {
	/** List of all used colors up to now. */
	public abstract
	List<Integer> getUsedColors();
	
	/**
	 * Returns the index of the color in the used color list set.
	 * 
	 * @param color   some color
	 * @return the index of the color in the used ones
	 */
	public abstract
	int getColorIndex(int color);
	
	/**
	 * Notify the optimizer the calling context has no more interest
	 * in it.
	 */
	public abstract
	void giveup();
	
	/**
	 * Returns some preview of how the algo will operate.
	 * 
	 * @return some preview of how the algo will operate
	 */
	public abstract
	String preview();
	
	/**
	 * Returns some information about the parameters of the optimizer
	 * if any, as specified in the options, for instance.
	 * 
	 * @return some information about the parameters of the optimizer
	 * if any, as specified in the options, for instance
	 */
	public abstract
	String getParamInfo();
}
