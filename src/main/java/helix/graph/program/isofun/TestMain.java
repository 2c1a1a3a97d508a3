package helix.graph.program.isofun;

import helix.graph.util.Reporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Runs IsoFun the way a user starts it and reads the printed CCCs back as sets of gene labels.
 */
public class TestMain
{
	/**
	 * Runs Main.main on args_ and returns each printed CCC as the set of its gene labels.
	 */
	public static Set<Set<String>> runMain(String... args_) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Reporter.setPrinter(new PrintStream(out, true));
		try { Main.main(args_); }
		finally { Reporter.setPrinter(System.out); }

		// "q ..." opens a CCC; each "v l1 .. lk r1 .. rk | c1 .. | ck" line is one tuple of k genes.
		Set<Set<String>> cccs = new HashSet<Set<String>>();
		Set<String> ccc = null;
		for (String line : out.toString().split("\n"))
		{
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("q"))
				cccs.add(ccc = new HashSet<String>());
			else if (w[0].equals("v"))
				ccc.addAll(Arrays.asList(w).subList(1, 1 + (Arrays.asList(w).indexOf("|") - 1) / 2));
		}
		return cccs;
	}

	public static Set<String> genes(String... labels_)
	{ return new HashSet<String>(Arrays.asList(labels_)); }

	@Test
	public void testSample() throws IOException
	{
		// Genome 2 breaks between B3 and B4, so the five homolog triples form two CCCs; A6 has no
		// homolog and belongs to none.
		Set<Set<String>> expected = new HashSet<Set<String>>();
		expected.add(genes("A1", "A2", "A3", "B1", "B2", "B3", "C1", "C2", "C3"));
		expected.add(genes("A4", "A5", "B4", "B5", "C4", "C5"));
		Assert.assertEquals("CCCs", expected, runMain("samples/sample.poly"));
	}
}
