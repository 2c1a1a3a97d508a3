package helix.graph.program.isofun;

import static helix.graph.program.isofun.TestMain.cccs;
import static helix.graph.program.isofun.TestMain.runMain;
import static helix.graph.program.isofun.TestMain.runOn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * The c3part algorithms, as IsoFun joins them to its options, on datagraphs whose CCCs are worked
 * out by hand.
 */
public class TestC3PartAlgos
{
	/** a1-a2, b1-b2, c1-c2, and the homologs of each index form a triangle. */
	static final String PAIRS = "p pairs\n" +
			"n label=a1 color=1\nn label=a2 color=1\nn label=b1 color=2\n" +
			"n label=b2 color=2\nn label=c1 color=3\nn label=c2 color=3\n" +
			"e 1 2 color=1\ne 3 4 color=2\ne 5 6 color=3\n" +
			"e 1 3 color=0\ne 1 5 color=0\ne 3 5 color=0\ne 2 4 color=0\ne 2 6 color=0\ne 4 6 color=0\n";

	@Test
	public void testMultigraph() throws IOException
	{
		// t1-t2 and t3-t4 are adjacent in both genomes, t2-t3 in genome 1 only.
		for (String algo : new String[] {"bfs", "dfs", "dfsq"})
			Assert.assertEquals(algo, cccs(new String[] {"t1", "t2"}, new String[] {"t3", "t4"}),
			                    runMain("samples/sample.multi", "--ismulti", "on", "--algo", algo));
		// One star lets genome 2 be skipped, and genome 1 links all four.
		Assert.assertEquals("dfsq maxstar 1", cccs(new String[] {"t1", "t2", "t3", "t4"}),
		                    runMain("samples/sample.multi", "--algo", "dfsq", "--maxstar", "1"));
		// Two stars let both genomes be skipped; that solution has no colour and prints all the same.
		Assert.assertEquals("dfsq maxstar 2", cccs(new String[] {"t1", "t2", "t3", "t4"}),
		                    runMain("samples/sample.multi", "--algo", "dfsq", "--maxstar", "2"));
	}

	@Test
	public void testBFSRefinesUntilStable() throws IOException
	{
		// b2 is alone in genome 2, so a1 b1 and a3 b3 lose their genome 1 link a2.
		Assert.assertEquals(cccs(), runOn("p bfs\n" +
				"n label=a1 color=1\nn label=a2 color=1\nn label=a3 color=1\n" +
				"n label=b1 color=2\nn label=b2 color=2\nn label=b3 color=2\n" +
				"e 1 2 color=1\ne 2 3 color=1\ne 4 6 color=2\ne 1 4 color=0\ne 2 5 color=0\ne 3 6 color=0\n",
				"--algo", "bfs"));
	}

	@Test
	public void testOTFCompressedEdgeColors() throws IOException
	{
		// The only tuples are (a2 b4 c2) and (a4 b3 c1), and a2, a4 are not adjacent.
		Assert.assertEquals(cccs(), runOn("p otf\n" +
				"n label=a1 color=1\nn label=a2 color=1\nn label=a3 color=1\nn label=a4 color=1\n" +
				"n label=b1 color=2\nn label=b2 color=2\nn label=b3 color=2\nn label=b4 color=2\n" +
				"n label=c1 color=3\nn label=c2 color=3\nn label=c3 color=3\nn label=c4 color=3\n" +
				"e 2 3 color=1\ne 3 4 color=1\ne 5 6 color=2\ne 7 8 color=2\ne 9 10 color=3\ne 10 11 color=3\n" +
				"e 1 12 color=0\ne 2 8 color=0\ne 2 10 color=0\ne 3 5 color=0\ne 3 11 color=0\n" +
				"e 4 7 color=0\ne 4 9 color=0\ne 5 9 color=0\ne 7 9 color=0\ne 8 10 color=0\ne 8 11 color=0\n",
				"--algo", "otf", "--compressor", "inset", "--optimizer", "user", "1", "3", "2"));
	}

	@Test
	public void testXFSCompressors() throws IOException
	{
		for (String algo : new String[] {"bfs", "dfs"})
			for (String z : new String[] {"ident", "incolor", "insetcolor", "inset"})
				Assert.assertEquals(algo + " " + z, cccs(new String[] {"a1 b1 c1", "a2 b2 c2"}),
				                    runOn(PAIRS, "--algo", algo, "--compressor", z));
		// The tuples are (a1 b2 c3), (a1 b3 c3) and (a4 b4 c4); a4 is not adjacent to a1.
		Assert.assertEquals("restored colors", cccs(new String[] {"a1 b2 c3", "a1 b3 c3"}), runOn("p xfs\n" +
				"n label=a1 color=1\nn label=a2 color=1\nn label=a3 color=1\nn label=a4 color=1\n" +
				"n label=b1 color=2\nn label=b2 color=2\nn label=b3 color=2\nn label=b4 color=2\n" +
				"n label=c1 color=3\nn label=c2 color=3\nn label=c3 color=3\nn label=c4 color=3\n" +
				"e 1 2 color=1\ne 6 7 color=2\ne 7 8 color=2\ne 1 6 color=0\ne 1 7 color=0\ne 1 11 color=0\n" +
				"e 2 7 color=0\ne 2 12 color=0\ne 3 8 color=0\ne 3 11 color=0\ne 4 8 color=0\n" +
				"e 4 12 color=0\ne 6 11 color=0\ne 7 11 color=0\ne 8 12 color=0\n",
				"--algo", "bfs", "--compressor", "incolor"));
	}

	@Test
	public void testXFSCenterOrder() throws IOException
	{
		// Only the centre b_i is homologous to both a_i and c_i.
		String center = PAIRS.replace("e 1 5 color=0\n", "").replace("e 2 6 color=0\n", "");
		for (String algo : new String[] {"otf", "bfs", "dfs"})
			Assert.assertEquals(algo, cccs(new String[] {"a1 b1 c1", "a2 b2 c2"}),
			                    runOn(center, "--algo", algo, "--aggregator", "center", "--optimizer", "user", "2", "1", "3"));
	}

	@Test
	public void testOTFQLStarsCompressed() throws IOException
	{
		// A1-A2 are adjacent, C1-C2 are not: the tuples are (A1 B1 *), (A2 B1 *), (* B1 C1), (A1 * C2).
		String s1 = "p s1\nn label=A1 color=1\nn label=A2 color=1\nn label=B1 color=2\nn label=C1 color=3\n" +
				"n label=C2 color=3\ne 1 2 color=1\ne 1 3 color=0\ne 2 3 color=0\ne 1 5 color=0\ne 3 4 color=0\n";
		// Genome 2 is the path B1-B2-B3.
		String s2 = "p s2\nn label=A1 color=1\nn label=B1 color=2\nn label=B2 color=2\nn label=B3 color=2\n" +
				"n label=C1 color=3\ne 2 3 color=2\ne 3 4 color=2\ne 1 3 color=0\ne 1 4 color=0\ne 2 5 color=0\n";
		for (String z : new String[] {"ident", "incolor"})
		{
			String[] opts = {"--algo", "otfql", "--maxstar", "1", "--lookahead", "allofcolor", "--mineltsize", "1",
			                 "--compressor", z, "--optimizer", "user", "1", "2", "3"};
			Assert.assertEquals("s1 " + z, cccs(new String[] {"* B1 C1", "A1 B1 *", "A2 B1 *"},
			                                    new String[] {"A1 * C2", "A1 B1 *", "A2 B1 *"}), runOn(s1, opts));
			Assert.assertEquals("s2 " + z, cccs(new String[] {"* B1 C1", "A1 B2 *", "A1 B3 *"}), runOn(s2, opts));
		}
	}

	/**
	 * A seeded datagraph of 3 genomes of 150 genes: each genome reorders, by moved and reversed
	 * segments, one order of gene families, and the genes of a family are homologous.
	 */
	static String generated(long seed_)
	{
		Random r = new Random(seed_);
		int n = 150, nfam = 120, id = 0;
		List<Integer> base = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) base.add(r.nextInt(nfam));
		Map<Integer, List<int[]>> families = new HashMap<Integer, List<int[]>>();
		StringBuilder nodes = new StringBuilder("p generated\n"), edges = new StringBuilder();
		for (int g = 1; g <= 3; g++)
		{
			List<Integer> seq = new ArrayList<Integer>(base);
			for (int m = 0; m < 6; m++)
			{
				int i = r.nextInt(n), j = Math.min(n, i + 5 + r.nextInt(20));
				List<Integer> seg = new ArrayList<Integer>(seq.subList(i, j));
				seq.subList(i, j).clear();
				if (r.nextBoolean()) Collections.reverse(seg);
				seq.addAll(r.nextInt(seq.size() + 1), seg);
			}
			for (int i = 0; i < n; i++)
			{
				id++;
				nodes.append("n label=g" + g + "_" + (i + 1) + " color=" + g + "\n");
				if (i > 0 && r.nextInt(20) > 0) edges.append("e " + (id - 1) + " " + id + " color=" + g + "\n");
				List<int[]> family = families.computeIfAbsent(r.nextInt(10) == 0 ? r.nextInt(nfam) : seq.get(i),
				                                              f -> new ArrayList<int[]>());
				for (int[] h : family)
					if (h[0] != g) edges.append("e " + h[1] + " " + id + " color=0\n");
				family.add(new int[] {g, id});
			}
		}
		return nodes.append(edges).toString();
	}

	@Test
	public void testConcurrent() throws IOException
	{
		String big = generated(1);
		for (String[] opts : new String[][] {{"--algo", "otf"}, {"--algo", "otf", "--compressor", "ident"},
		                                     {"--algo", "otfql", "--aggregator", "cc"}})
		{
			Set<Set<String>> one = runOn(big, concat(opts, "--nbproc", "1"));
			Assert.assertFalse(String.join(" ", opts), one.isEmpty());
			Assert.assertEquals(String.join(" ", opts), one, runOn(big, concat(opts, "--nbproc", "4", "0")));
		}
	}

	static String[] concat(String[] a_, String... b_)
	{
		List<String> l = new ArrayList<String>(Arrays.asList(a_));
		Collections.addAll(l, b_);
		return l.toArray(new String[0]);
	}
}
