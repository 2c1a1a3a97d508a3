package helix.graph.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * StopWatch allows you the programmatic equivalent of a physical stop watch, allowing you
 * to <strong>start</strong>, <strong>stop</strong> and <strong>reset</strong> the watch,
 * and display the currently recorded measurement (<strong>get</strong>).<br>
 * <br>
 * It uses the <code>System.currentTimeMillis()</code> method to measure the elapsed time
 * (number of milliseconds since the Unix Epoch or a fixed point in the past).
 *
 * The reset mechanism is embedded in a call to start; a start without reset
 * fails if the watch has never been started.
 *
 * Also provides facilities for logging.
 *
 */
public
class StopWatch
  {
  protected
  long
      fStart_ = 0;

  protected
  long
    fElapsed_ = 0;

  protected
  boolean
      fIsRunning_ = false;

  protected
  boolean
      fHasBeenUsedOnce_ = false;

  protected
  Logger
    logger_ = Logger.global;

  /* not so clock dependent... */
  private
  final
  long catchTime_ ()
    {return System.currentTimeMillis ();}

  public
  StopWatch () {}

  public
  StopWatch (Logger logger) {logger_ = logger;}

  /**
   * "Starts" the stopwatch. Throws <code>IllegalStateException</code> if stopwatch
   * is already running. You can set the "reset" flag to reset the stopwatch
   * each time it is started.
   *
   * @param reset Set true to reset stopwatch to 0 before starting
   */
  public
  void start (boolean reset)
    {
    // The time is read before the checks so that their cost is not counted.
    long watchtime = catchTime_ ();

    if (fIsRunning_)
        throw new IllegalStateException ("Must stop before calling start again.");

    // The first start must reset, so the accumulated time has a known base.
    if (reset == false && fHasBeenUsedOnce_ == false)
        throw new IllegalStateException ("Must reset when calling start for the first time.");

    // Without a reset, time adds up across start/stop pairs. For example, 100 ms, a stop, then
    // start(false) and 50 ms gives 150 ms.
    if (reset == true)
      {
      fElapsed_ = 0;
      }

    fStart_ = watchtime;

    fIsRunning_ = true;

    fHasBeenUsedOnce_ = true;
    }

  public
  void start () {start (true);}

  /**
   * "Stops" the stopwatch. Throws <code>IllegalStateException</code> if stopwatch
   * is not currently running.
   *
   * @see StopWatch#get
   * @see StopWatch#reset
   * @see StopWatch#start
   */
  public
  void stop ()
    {
    long watchtime = catchTime_ ();

    if (fIsRunning_ == false)
        throw new IllegalStateException ("Cannot stop if not currently running.");

    fElapsed_ += watchtime - fStart_;
    fIsRunning_ = false;
    }

  /**
   * While running, this restarts measuring from now and drops the accumulated time. It leaves the
   * running state as it is.
   */
  public void reset ()
      {
      fStart_ = catchTime_ ();
      fElapsed_ = 0;
      }

  /**
   * Gets the elapsed time of the StopWatch. If the watch is currently running,
   * this returns the cumulative amount of time that has been recorded.
   */
  public
  long get ()
    {
    // While running, the result is the current span plus all earlier stopped spans.
    return fIsRunning_ ? catchTime_ () - fStart_ + fElapsed_ : fElapsed_;
    }

  public
  String toString ()
    {
    long v = get ();
    StringBuffer buf = new StringBuffer ();
    buf.append (v);
    buf.append (" ms");
    return buf.toString ();
    }

  public
  void log (Level level, String msg)
    {
    logger_.log (level, msg + " " + toString ());
    }

  public
  void log (String msg) {log (Level.INFO, msg);}

  public
  void log () {log (Level.INFO, "stopwatch: ");}
  }
