package helix.graph.util;

import java.io.PrintStream;
import java.util.logging.Logger;

/**
 * Just a static class for reporting: logs through a logger and prints on a
 * print stream (stdout by default).
 */
public
abstract
class Reporter
  {
  /**
   * All callers share one static logger; setLogger replaces it for every caller.
   */
  protected
  static
  Logger
    logger_ = LogUtil.getLogger ();

  protected
  static
  PrintStream
    printer_ = System.out;

  //set the new current logger
  public
  static
  void setLogger (Logger logger) {logger_ = logger;}
  
  public
  static
  boolean isVerbose () {return LogUtil.isVerbose (logger_);}

  public
  static
  void log (String msg) {logger_.info (msg);}

  /**
   * The text tells the reader the problem will be ignored; this method itself takes no other
   * action.
   */
  public static void warning (String msg) {logger_.warning ("*Warning* " + msg + " [will be ignored]");}

  public static void severe (String msg) {logger_.severe ("*Error* " + msg);}

  public
  static
  void setPrinter (PrintStream p) {printer_ = p;}
  
  /**
   * Printing goes to printer_ and bypasses the logger and its level.
   */
  public
  static
  void print (String msg) {printer_.print (msg);}

  public
  static
  void println (String msg) {printer_.println (msg);}
  }
