/*
 * Reports JVM memory figures through Runtime. Each query goes through runtime_, which first calls
 * System.gc gcloop_ times when accuracy is requested. The no-argument forms request it. gcloop_ is
 * static, so setAccuracy changes the count for every caller.
 */
package helix.graph.util;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static utility methods for memory estimations.
 */
public
class MemoryBench
  {
  /**
   * Groups digits by thousands, e.g. 1234567 prints as 1,234,567.
   */
  protected
  static
  DecimalFormat format_ = new DecimalFormat ("###,###");
  
  protected
  static
  int gcloop_ = 10;
  
  protected
  static
  final
  void garbageCollect_ (int n)
    {
    for (int i = 0; i < n; ++ i)
      System.gc ();
    }
  
  protected
  static
  final
  Runtime runtime_ (boolean accuracy)
    {
    Runtime r = Runtime.getRuntime ();
    // With accuracy false the loop runs zero times and no collection is requested.
    garbageCollect_ (accuracy ? gcloop_ : 0);
    return r;
    }
  
  public
  static
  void setAccuracy (int n) {gcloop_ = n;}
  
  public
  static
  long totalMemory (boolean accuracy)
    {return runtime_ (accuracy).totalMemory ();}
  
  public
  static
  long totalMemory ()
    {return totalMemory (true);}
  
  public
  static
  long freeMemory (boolean accuracy)
    {return runtime_ (accuracy).freeMemory ();}
  
  public
  static
  long freeMemory ()
    {return freeMemory (true);}
  
  public
  static
  long usedMemory (boolean accuracy)
    {
    // One Runtime supplies both figures; used is total minus free.
    Runtime r = runtime_ (accuracy);
    return r.totalMemory () - r.freeMemory ();
    }
  
  public
  static
  long usedMemory ()
    {return usedMemory (true);}
  
  public
  static
  void log (Logger logger, Level level, String msg)
    {
    // Each figure is fetched with accuracy, so one log call runs the collection loop twice.
    String total = format_.format (totalMemory (true));
    String used = format_.format (usedMemory (true));
    logger.log (level, msg + " total memory : " + total + " used memory : " + used);
    }
  
  public
  static
  void log (Logger logger, String msg)
    {log (logger, Level.INFO, msg);}
  }
