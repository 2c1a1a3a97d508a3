package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.List;

/**
 *  removes multigraph edges lacking the required colors,
 *  then drops edge colors above maxColor
 */
public class Chromatizer extends MultigraphCleaner {
	protected int maxColor_;
	protected RColorSet requiredColors_ = new RColorSet();
	protected RColorSet tmpColors_ = new RColorSet();
	protected RColorSet xorColors_ = new RColorSet();
	
	/**
	 * check whether the edge, completed with its end vertices colors, has all required colors
	 * @param e
	 */
	protected final boolean hasRequiredColors_(Edge e) {
		tmpColors_.clearColors();
		for (int color : RColorSet.getColors(e)) {
			// Color 0 is skipped, so it never counts toward the required colors.
			if (color == 0) continue;
			// color 1 handles colors   1, 1+maxcolor, 1+2*maxcolor ...
			// color 2 handles colors   2, 2+maxcolor...
			// color maxcolor handles colors maxcolor, maxcolor+maxcolor	
			int realc = ((color - 1) % maxColor_) + 1;  
			tmpColors_.setColor(realc);
		}
		tmpColors_.andColors(requiredColors_);
		// this edge have all required colors
		if (tmpColors_.equals(requiredColors_)) return true;
		// required xor v1 keeps required colors that v1 lacks and v1 colors that are not required;
		// the final and drops the latter.
		xorColors_.setColors(requiredColors_);
		xorColors_.xorColors(RColorSet.getColors(e.v1()));
		// colors in v1 which are not on e and required : we may add all of them if e has all of them, but in any case we need them to complete edge
		tmpColors_.orColors(xorColors_); 
		xorColors_.setColors(requiredColors_);
		xorColors_.xorColors(RColorSet.getColors(e.v2()));
		tmpColors_.orColors(xorColors_);
		// require orcolors  tmpColors_ = requiredColors orXor v1orXor v2 
		// we need to intersect with required to insure some weird cases
		// would produce a false positive
		tmpColors_.andColors(requiredColors_);
		return tmpColors_.equals(requiredColors_);
	}

	protected final void cleanupColors_(Edge e) {
		RColorSet colors = RColorSet.getColors(e);
		// Iterates tmpColors_ rather than colors, since colors is cleared inside the loop.
		tmpColors_.setColors(colors);
		for (int color : tmpColors_) {
			if (color <= maxColor_) continue;
			colors.clearColor(color);
		}
	}

	public Chromatizer(RColorSet required, final int maxColor) {
		requiredColors_ = new RColorSet(required);
		maxColor_ = maxColor;
	}

	/**
	 * Deltas are expanded to maxColor entries; a negative delta at index i drops color i+1 from
	 * the required set.
	 */
	public Chromatizer(RColorSet required, final int maxColor, List<Integer> deltaColors) {
		List<Integer> deltas = GraphCloser.makeDeltaList(deltaColors, maxColor);
		RColorSet colors = new RColorSet(required);
		for (int i = 0 ; i < deltas.size() ; ++i) {
			if (deltas.get(i) < 0) {
				colors.clearColor(i+1);
			}
		}
		requiredColors_ = colors;
		maxColor_ = maxColor;
	}

	@Override
    public void run(Graph graph) {
		// get edges to remove
		GSet<Edge> todel = graph.edgeSetFactory().make();
		// Edges are collected first and removed afterwards, so no edge list is changed while it is
		// iterated.
		for (Vertex v : graph.vertices()) {
			for (Edge e : v.edges()) {
				if (hasRequiredColors_(e)) continue;
				todel.add(e);
			}
		}
		// remove edges
		for (Edge e : todel) {
			graph.removeEdge(e);
		}
		// cleanup excess colors
		for (Vertex v : graph.vertices()) {
			for (Edge e : v.edges()) {
				cleanupColors_(e);
			}
		}
    }

	@Override
	public void logParams() {
		super.logParams();
		log("required colors : " + requiredColors_.toString());
	}

}
