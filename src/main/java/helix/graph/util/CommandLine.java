package helix.graph.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import com.Ostermiller.util.CmdLn;
import com.Ostermiller.util.CmdLnOption;
import com.Ostermiller.util.CmdLnResult;

/**
 * Utility class to read the command line.
 * 
 */
public class CommandLine {

    protected String usage_ = "usage:";
    protected CmdLn command_;
    protected Hashtable<String, CmdLnOption> table_ = new Hashtable<String, CmdLnOption>();

    protected HashSet<String> userSet_ = new HashSet<String>();
    
    private static final List<String> emptyList_ = new ArrayList<String>(0);

    private static final String[] FALSE_STRINGS = {"off", "false", "0"};
    private static final String INFINITE_PATTERN = "inf(inity)?";
    

    /**
     * Constructs a new command line object.
     * @param args the command line arguments.
     */
    public CommandLine(String args[]) {
        command_ = new CmdLn(args);
        // Every instance, including subclasses, accepts -h and --help, which are handled by
        // set_help.
        addOption("help", 'h').setNoArguments().setDescription(
                "print this help and exit");
    }


    /**
     * Sets the usage message.
     * @param usage the new usage message.
     */
    public void setUsage(String usage) {
        usage_ = usage;
        command_.setDescription(usage_);
    }


    /**
     * Returns the usage message.
     * @return a string.
     */
    public String getUsage() {
        return usage_;
    }


    /**
     * Returns the CmdLn object.
     * @return the CmdLn object.
     */
    public CmdLn getCommand() {
        return command_;
    }


    /**
     * Adds a new command line option.
     * @param name long name of the option (without preceding --).
     * The access to the option (CmdLnOption) from the command line takes place
     * with the --name syntax.
     * Each option must have a set_name() method defined into the code.
     * @param shortname short name of the option (without preceding -).
     * @return the newly created option.
     */
    public CmdLnOption addOption(String name, Character shortname) {
        CmdLnOption opt = new CmdLnOption(name, shortname);
        // The long name is kept on the option so parse can find the set_<name> method by
        // reflection.
        opt.setUserObject(name);
        command_.addOption(opt);
        table_.put(name, opt);
        return opt;
    }


    /**
     * Returns the option associated to the name.
     * @param name name of the option (without preceding --)
     * @return the option.
     */
    public CmdLnOption getOption(String name) {
        return table_.get(name);
    }


    /**
     * Parses the command line for all the options.
     * @throws CommandLineException if a command is invalid (non-defined option 
     * or non-defined set_* method)
     */
    public void parse() throws CommandLineException {
        List<CmdLnResult> results;
        try {
            results = command_.getResults();
        } catch (Exception e) {
            // Errors from the underlying parser are reported with their message only.
            throw new CommandLineException(e.getMessage());
        }
        for (CmdLnResult result : results) {
            List<String> args = result.getArguments();
            String name = (String) result.getOption().getUserObject();
            // This is the runtime class, so public set_ methods of subclasses are found. getMethod
            // matches only public methods whose single parameter is List.
            Class<?> cls = getClass();
            try {
                Method meth = cls.getMethod("set_" + name, List.class);
                // The empty list is one static instance shared by all calls, so setters must not
                // add to it.
                Object[] params = {(args == null ? emptyList_ : args)};
                meth.invoke(this, params);
                // The name is recorded only after its setter returns without an exception.
                userSet_.add(name);
            } catch (Exception e) {
                // Any failure, including a missing setter, becomes a CommandLineException. A
                // failure inside a setter reaches here wrapped, so its own message is taken from
                // the cause; any other failure has none and gives its own.
                throw new CommandLineException(
                        "incorrect option value for " 
                        + name 
                        + " : "
                        + (e.getCause() == null ? e : e.getCause()).getMessage());
            }
        }
    }

    
    /**
     * Returns the non-option arguments.
     * The non-option arguments are the arguments which are provided without
     * the --key specifier.
     * @return a list of strings.
     */
    public List<String> getNonOptionArguments() {
        return command_.getNonOptionArguments();
    }
    

    /**
     * Indicates if a parameter has been set by the user on the command line.
     * @param name the name of the parameter.
     * @return true if the user has defined the parameter on the
     * command line.
     */
    public boolean isSetByUser(String name) {
        return userSet_.contains(name);
    }

    
    /**
     * Converts a boolean value to a string.
     * @param value the boolean to convert.
     * @return a string "on" or "off".
     */
    public static String boolToString(boolean value) {
        return value ? "on" : "off";
    }

    
    /**
     * Converts a string value back to a boolean.
     * @param value a string containing "off", "false", or "0".
     * @return False if value is "off", "false" or "0" - true for 
     * any other value.
     */
    public static boolean stringToBool(String value) {
        for (String s: FALSE_STRINGS) {
            // The match ignores case: "OFF", "False" and "0" give false, while "no" or "" give
            // true.
            if (s.compareToIgnoreCase(value) == 0) return false;
        }
        return true;
    }
    

    /**
     * Converts a string value to an int.
     * @param value a string holding an integer value. 
     * A "infinity" value can be recognized : it returns the provided inf value.
     * @param inf an integer which represents infinity.
     * @return an int value.
     */
    public static int stringToInt(String value, int inf) {
        value = value.toLowerCase();
        // The pattern must match the whole lowercased string, so "INF" and "Infinity" return inf,
        // while "infin" goes on to parseInt and throws NumberFormatException.
        if (value.matches(INFINITE_PATTERN)) return inf;
        return Integer.parseInt(value);
    }


    /**
     * Prints the help message (list of options) and exits.
     */
    public void set_help(
            @SuppressWarnings("unused") List<String> args) {
        command_.printHelp();
        // The JVM exits during parse, so options after help are never applied.
        System.exit(0);
    }

} // class
