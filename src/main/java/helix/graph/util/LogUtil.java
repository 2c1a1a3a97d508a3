package helix.graph.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Log facilities (not Log4j but a simpler and built-in model...). Rather
 * convenience methods for package specific uses. Loggers retrieved here get
 * a default console handler and formatter on first use.
 */
public
class LogUtil
  {
  protected
  static
  final
  String DefaultLoggerName = "LXGraphLogger";
  
  //logger init
  protected
  static
  final
  Logger initLogger_ (Logger logger)
    {
    // A logger that already has handlers is returned unchanged. Repeated lookups therefore add no
    // duplicate console handlers and don't reset a level set by setVerbose.
    if (logger.getHandlers ().length != 0) return  logger;
    
    // Without this, records would also reach the root logger's handlers and be printed twice.
    logger.setUseParentHandlers (false);
    Handler console = new ConsoleHandler ();
    console.setFormatter (new SimpleLogFormatter ());
    logger.addHandler (console);
    // This is the default on first use only; setVerbose may change it later.
    logger.setLevel (Level.INFO);

    return logger;
    }
  
  /**
   * Utility class - not instanciable.
   */
  protected
  LogUtil () {}
  
  /**
   * Retrieves a local logger (by name). Creates it if necessary.
   * 
   * @param name
   * @return
   */
  public
  static
  Logger getLogger (String name)
    {return initLogger_ (Logger.getLogger (name));}
  
  /**
   * Retrieves a local logger (by name). Creates it if necessary.
   * 
   * @param name
   * @return
   */
  public
  static
  Logger getLogger (String name, String res)
    {return initLogger_ (Logger.getLogger (name, res));}
  
  /**
   * Default commodity: we assume a most common case where we would always have
   * ONE logger, with a default name.
   * 
   * @return
   */
  public
  static
  Logger getLogger ()
    {return getLogger (DefaultLoggerName);}
  
  /**
   * Retrieves a local logger (by name). Creates it if necessary. The logger unique
   * name is a (fast) solution to generate a temporary hook for various purposes but
   * then you might need to manage the name construction.
   * 
   * @param prefix
   * @return
   */
  public
  static
  Logger getUniqueLogger (String prefix)
    {
    // Names prefix_0, prefix_1, ... are probed until one is not registered with the LogManager.
    // The loop stops at the first free suffix.
    int i = 0;
    String name;
    
    do name = prefix + "_" + (i ++);
    while (LogManager.getLogManager ().getLogger (name) != null);
    
    return getLogger (name);
    }
  
  public
  static
  Logger getUniqueLogger ()
    {return getUniqueLogger (DefaultLoggerName);}
  
  /**
   * verbose mode set on the given logger (INFO level means verbose).
   * 
   * @param logger
   * @param status
   * @return
   */
  public
  static
  boolean setVerbose (Logger logger, boolean status)
    {
    // The previous state is returned so that callers can restore it. Turning verbosity off selects
    // SEVERE, which also hides WARNING.
    boolean r = isVerbose (logger);
    logger.setLevel (status ? Level.INFO : Level.SEVERE);
    return r;
    }
  
  /**
   * Tests if this logger is set in verbose mode. For default use.
   * 
   * @param logger
   * @return
   */
  public
  static
  boolean isVerbose (Logger logger)
    {return logger.isLoggable (Level.INFO);}
  
  /**
   * Sets the logger handlers header and returns the previous header (for further iterative
   * setting).
   * 
   * Convenience.
   * 
   * @param head new header
   * @return previous header.
   */
  public
  static
  String setHeader (Logger logger, String head)
    {
    //the state is maintained at the handler level 
    String r = "";
    
    // Only handlers using SimpleLogFormatter are changed. With several, the header returned is the
    // last one read, and with none it is "".
    for (Handler h : logger.getHandlers ())
      {
      Formatter f = h.getFormatter ();
      if (f instanceof SimpleLogFormatter)
        {
        SimpleLogFormatter sf = (SimpleLogFormatter) f;
        r = sf.getHeader ();
        sf.setHeader (head);
        }
      }
    
    return r;
    }
  }
