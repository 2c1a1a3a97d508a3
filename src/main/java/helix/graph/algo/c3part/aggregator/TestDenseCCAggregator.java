/*
 * Builds a two-vertex datagraph and selects the dense aggregator with a relative threshold of 50
 * through IsofunOptions. It then checks the parameter text that the chosen algorithm's aggregator
 * reports.
 */
package helix.graph.algo.c3part.aggregator;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.impl.memory.MemGraphFactory;
import helix.graph.program.isofun.IsofunOptions;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Test;

public class TestDenseCCAggregator
{
	@Test
	public void testParamInfo() throws IOException
	{
		Graph g = new DimacsExtendedReader(new StringReader("p dense\nn color=1\nn color=2\ne 1 2 color=0\n"),
				MemGraphFactory.instance()).read();
		IsofunOptions opt = new IsofunOptions(new String[] {"--aggregator", "dense", "relative", "50"});
		opt.parse();
		helix.graph.algo.c3part.C3PartAlgo algo = IsofunOptions.getAlgoForName(opt.algoName, g);
		// The options are parsed first and then handed to the algorithm, and only after that is
		// getAggregatorFor queried.
		algo.setOptions(opt);
		// The expected text says "density", not the option word "dense".
		Assert.assertEquals("density relative 50", algo.getAggregatorFor().getParamInfo());
	}
}
