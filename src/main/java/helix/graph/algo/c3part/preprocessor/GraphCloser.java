package helix.graph.algo.c3part.preprocessor;

import java.util.ArrayList;
import java.util.List;

/**
 *	closer graph processor abstract class AKA graph closure
 */
public abstract class GraphCloser extends GraphPreprocessor {
	protected List<Integer> delta_ = null;

	/**
	 * Expects a non-empty list, since it reads the first entry.
	 */
	protected final static boolean sameDelta_(List<Integer> deltaList) {
		int d = deltaList.get(0);
		for (int i : deltaList) {
			if (i != d) return false;
		}
		return true;
	}

	/**
	 * Rejects null or empty lists and returns a copy, so later changes to the caller's list do not
	 * reach delta_.
	 */
	protected final static List<Integer> initDelta_(List<Integer> deltaList) {
		if (deltaList == null || deltaList.size() == 0) throw new PreprocessorException("delta list should be at least of size 1");
		return new ArrayList<Integer>(deltaList);
	}
	
	/**
	 * delta list can be of size 1 or size of colors or more
	 */
	protected final static List<Integer> makeDelta_(List<Integer> deltaList, int nbcolors) {
		int nbd = deltaList.size();
		// simply one value for all colors
		if (nbd == 1) {
			// nbd 0 tells the loop below to repeat entry 0.
			nbd = 0;
		}	
		// requiring array of less size than colors
		else if (nbd < nbcolors) throw new PreprocessorException("delta list should be at least of size " + nbcolors);
		List<Integer> outList = new ArrayList<Integer>(nbcolors);
		for (int i = 0 ; i < nbcolors ; ++i) {
			outList.add(deltaList.get(nbd == 0 ? 0 : i));
		}
		return outList;
	}
	
	public static List<Integer> makeDeltaList(List<Integer> deltaList, int nbcolors) {
		return makeDelta_(initDelta_(deltaList), nbcolors);
	}
	
	@Override
    public void logParams() {
		super.logParams();
		log("delta : " + delta_.toString());
	}
}
