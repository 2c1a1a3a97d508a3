package helix.graph.util;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Very simple formatter that adds heading symbols. Allows for blank separator lines
 * and such kind of presentation functions.
 */
public
class SimpleLogFormatter extends Formatter
  {
  protected
  String
    header_ = "+ ";
  
  public
  SimpleLogFormatter () {}
  
  public
  SimpleLogFormatter (String h)
    {
    header_ = h;
    }

  /*
   * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
   */
  public
  String format (LogRecord record)
    {
    String msg = record.getMessage ();
    StringBuffer buf = new StringBuffer ();
    
    if (msg == null) msg = "";
    
    // Each line of a message gets the header and its own newline. A null or empty message yields
    // one line with only the header, and trailing empty lines are dropped by split.
    for (String s : msg.split ("\n"))
      buf.append (header_ + s + "\n");

    return buf.toString ();
    }
  
  public
  void setHeader (String h)
    {
    header_ = h;
    }
  
  public
  String getHeader ()
    {
    return header_;
    }
  }
