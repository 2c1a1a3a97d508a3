/*
 * Runs as a background thread that samples used memory every interval_ milliseconds at minimum
 * priority. It keeps the peak in maxused_ and logs it after each sample. The loop ends only when
 * stopRun clears the volatile run_. An interrupt during sleep is swallowed and sampling continues.
 * Other threads read the peak through maxUsedMemory or log it with their own message.
 */
package helix.graph.util;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * MemoryWatchDog is a neat class to watch a progressing algorithm.
 *
 * NB read/write to long variables within memory watcher is not atomic.
 *
 */
public
class MemoryWatcher extends Thread
  {
  protected static final long DFT_INTERVAL = 5000;

  protected
  static
  DecimalFormat
    format_ = new DecimalFormat ("###,###");

  protected
  long
    interval_ = DFT_INTERVAL;

  /**
   * Passed to MemoryBench.usedMemory, so true triggers garbage collection before every sample.
   */
  protected
  boolean
    accurate_ = false;

  protected
  volatile boolean
    run_ = true;

  /**
   * 0 means no sample taken yet; log then prints "undefined".
   */
  protected
  long
    maxused_ = 0;

  protected
  Logger
    logger_ = null;

  public
  MemoryWatcher (Logger logger)
    {
    logger_ = logger;
    }

  public
  MemoryWatcher (Logger logger, long interval)
    {
    this (logger);
    this.interval_ = interval;
    }

  public
  MemoryWatcher (Logger logger, long interval, boolean accurate)
    {
    this (logger, interval);
    this.accurate_ = accurate;
    }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Runnable#run()
   */
  public
  void run ()
    {
    // Sets the priority from inside run, so it applies only once the thread is started.
    Thread.currentThread ().setPriority (Thread.MIN_PRIORITY);

    while (run_)
      {
      try
        {
        long used = MemoryBench.usedMemory (accurate_);
        if (used > maxused_) maxused_ = used;

        log (new Date () + " :");

        // Sleeping after logging means the first sample is taken and logged at once on start.
        sleep (interval_);
        }
      catch (InterruptedException ie) {}
      }
    }

  public
  void stopRun ()
    {run_ = false;}

  public
  long maxUsedMemory () {return maxused_;}

  public
  void log (String msg)
    {
    String m = maxused_ > 0 ? format_.format (maxused_) : "undefined";

    logger_.log (Level.INFO, "Memory dog " + msg +
        " used memory : " + m + " (" + (accurate_ ? "" : "non ") + "accurate)");
    }
  }
