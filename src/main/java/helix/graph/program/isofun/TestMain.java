package helix.graph.program.isofun;

import helix.graph.util.Reporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Runs IsoFun the way a user starts it and reads the printed CCCs back.
 */
public class TestMain
{
	/**
	 * Runs Main.main on args_ and returns each printed CCC as the set of its tuples, each tuple
	 * being its gene labels in genome order, separated by spaces.
	 */
	public static Set<Set<String>> runMain(String... args_) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Reporter.setPrinter(new PrintStream(out, true));
		try { Main.main(args_); }
		finally { Reporter.setPrinter(System.out); }

		// "q ..." opens a CCC; each "v l1 .. lk r1 .. rk | c1 .. | ck" line is one tuple of k genes.
		List<Set<String>> cccs = new ArrayList<Set<String>>();
		for (String line : out.toString().split("\n"))
		{
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("q"))
				cccs.add(new HashSet<String>());
			else if (w[0].equals("v"))
				cccs.get(cccs.size() - 1).add(String.join(" ", Arrays.asList(w).subList(1, 1 + (Arrays.asList(w).indexOf("|") - 1) / 2)));
		}
		return new HashSet<Set<String>>(cccs);
	}

	/** Writes datagraph_ to a file and runs Main.main on it with opts_. */
	public static Set<Set<String>> runOn(String datagraph_, String... opts_) throws IOException
	{
		File f = File.createTempFile("isofun", ".poly");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) { w.write(datagraph_); }
		String[] args = new String[opts_.length + 1];
		args[0] = f.getPath();
		System.arraycopy(opts_, 0, args, 1, opts_.length);
		return runMain(args);
	}

	/** The CCCs given as arrays of tuples. */
	public static Set<Set<String>> cccs(String[]... cccs_)
	{
		Set<Set<String>> res = new HashSet<Set<String>>();
		for (String[] c : cccs_)
			res.add(new HashSet<String>(Arrays.asList(c)));
		return res;
	}

	@Test
	public void testSample() throws IOException
	{
		// Genome 2 breaks between B3 and B4, so the five homolog triples form two CCCs; A6 has no
		// homolog and belongs to none.
		Assert.assertEquals("CCCs", cccs(new String[] {"A1 B1 C1", "A2 B2 C2", "A3 B3 C3"},
		                                 new String[] {"A4 B4 C4", "A5 B5 C5"}),
		                    runMain("samples/sample.poly"));
	}
}
