/*
 * Aggregator that puts a local density test in front of its parent's component check. A node joins
 * a class only if every non-star member of the grown class has enough edges to the other members,
 * and the parent also accepts the pair. The required edge count comes from ccDensity, read either
 * as an absolute count or as a percentage applied to the class's colors.
 */
package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.text.DecimalFormat;

public class DenseCCAggregator extends CCAggregator {
	
	protected double dDensity_;
	protected int iDensity_;
	
	protected int nbTotal_ = RColorSet.nbColors(datagraph_)-1;  // ignore the star-node
	protected int minNonstar_;
	
	protected boolean isAbsolute_;
	
	protected static DecimalFormat format_ = new DecimalFormat("0.00");
	
	
	/**
	 * Worked case: with 4 graph colors, nbTotal_ is 3, and a 2-node origin gives nstar 3 and nfull
	 * 0. An absolute density of 2 then needs 2 links, while a relative density of 50 with 2 origin
	 * colors plus a non-star dest needs floor(0.5 * 2) = 1.
	 */
	protected final int nbRequiredLinks_(Vertex origin, Vertex dest) {

		
		int nstar = C3PartUtil.getNodes(origin).size() + 1;
		int nfull = nbTotal_ - nstar;
		
		int need  = 0;
		if (isAbsolute_) {
			need = iDensity_ - nfull;
		}
		else {
			int ncolors = RColorSet.nbColors(origin);
			if (!C3PartUtil.isStar(dest)) ncolors++; 
			need = (int) Math.floor(dDensity_ * (ncolors-1)) - nfull;
		}
		return need;
	}

	protected boolean isLocallyDense_(Vertex origin, Vertex dest) {
		
		if (C3PartUtil.isFullStar(origin)) {
			return true;
		}
		
		int need = nbRequiredLinks_(origin, dest);
		
		// A zero or negative need means no edges are required, so the pair passes without
		// scanning.
		if (need <= 0) {
			return true;
		}
		
		tuple_.clear();
		tuple_.addIterable(C3PartUtil.getNodes(origin));
		tuple_.add(dest);

		// every non-star node needs enough links inside the tuple
		for(Vertex v : tuple_) {
			if (C3PartUtil.isStar(v)) continue;
			
			int found = 0;
			for(Vertex w : tuple_) {
				if (C3PartUtil.isStar(w)) continue;
				if (v == w) continue;
				
				if (v.hasEdgeTo(w)) {
					found++;
				}
			}
			
			if (found < need) {
				return false;
			}
		}
		
		return true;
	}
	
	
	public DenseCCAggregator(Graph datagraph, C3PartOptions options, RColorSet multicolors) {
		super(datagraph, options, multicolors);
		
		isAbsolute_ = options.ccDenseMode == C3PartOptions.DENSE_MODE_ABSOLUTE;
		
		iDensity_ = options.ccDensity;
		
		minNonstar_ = nbTotal_ - options.maxstar;
		
		dDensity_ = options.ccDensity / 100.0;
	}
	
	/**
	 * Synchronized like the parent because tuple_ is a shared buffer. The density test runs first,
	 * and when it fails the parent's component search is skipped.
	 */
	@Override
	public synchronized boolean isAggregable(Vertex origin, Vertex dest) {
		
		return isLocallyDense_(origin, dest)
				&& super.isAggregable(origin, dest);
	}
	
	
	@Override
	public String getParamInfo() {
		
		return "density "
				+ (isAbsolute_ ? C3PartOptions.DENSE_MODE_ABSOLUTE : C3PartOptions.DENSE_MODE_RELATIVE )
				+ " " + iDensity_;
	}
}
