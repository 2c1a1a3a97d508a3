/*
 * Base of the preprocessors: subclasses implement run(Graph) and may override logParams.
 * run(Graph, Logger) wraps the run with vertex and edge counts taken before and after it when the
 * logger is verbose.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Graph;
import helix.graph.util.LogUtil;

import java.util.logging.Logger;

public abstract class GraphPreprocessor {
	
	protected Logger logger_ = null;
	/**
	 * Built from the runtime class, so each subclass's lines carry its own name.
	 */
	protected String header_ = "[" + this.getClass().getSimpleName() + "] ";
	
	protected void log(String msg) {
		if (logger_ != null) {
			logger_.info(header_ + " " + msg);
		}
	}
	
	public abstract void run(Graph graph);

	/**
	 * can manage logs
	 * @param graph
	 * @param logger	
	 */
	public void run(Graph graph, Logger logger) {	
		// With a non-verbose logger, logger_ is never set, so log() stays silent during the run.
		if (! LogUtil.isVerbose(logger)) {
			run(graph);
			return;
		}
		logger_ = logger;
		int nbv1 = graph.nbVertices();
		int nbe1 = graph.nbEdges();
		run(graph);
		int nbv2 = graph.nbVertices();
		int nbe2 = graph.nbEdges();
		// Parameters are logged after the run, followed by the count changes.
		logParams();	
		if (nbv2 == nbv1) {
			log("nb vertices : " + nbv1 + " unchanged");
		} else {
			String msg = (nbv2 < nbv1) ? " removed " : " added ";
			int diff = Math.abs(nbv1 - nbv2);
			// d avoids dividing by zero: going from 0 to 5 vertices logs 500.0 %.
			int d = (nbv1 == 0) ? 1 : 0; 
			log("nb vertices : " + nbv1 + " -> " + nbv2 + msg + diff + " (" + String.format("%.1f", (float)(diff * 100)/(nbv1 + d)) + " %)");
		}
		if (nbe2 == nbe1) {
			log("nb edges : " + nbe1 + " unchanged");
		} else {
			String msg = (nbe2 < nbe1) ? " removed " : " added ";
			int diff = Math.abs(nbe1 - nbe2);
			int d = (nbe1 == 0) ? 1 : 0; 
			log("nb edges : " + nbe1 + " -> " + nbe2 + msg + diff + " (" + String.format("%.1f", (float)(diff * 100)/(nbe1 + d)) + " %)");
		}
	}
	
	public void logParams() {
		
	}
}
