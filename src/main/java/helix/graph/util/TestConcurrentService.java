package helix.graph.util;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Assert;
import org.junit.Test;

public class TestConcurrentService
{
	@Test
	public void testWaitSecondBatch()
	{
		final AtomicInteger done = new AtomicInteger();
		ConcurrentService cs = new ConcurrentService(2);
		cs.addProcess(done::incrementAndGet);
		cs.waitCompletion();
		// The first batch is over; the wait must still cover a task added after it.
		cs.addProcess(() -> {
			try { Thread.sleep(200); } catch (InterruptedException e) {}
			done.incrementAndGet(); });
		cs.waitCompletion();
		Assert.assertEquals("tasks done", 2, done.get());
		cs.shutdown();
	}
}
