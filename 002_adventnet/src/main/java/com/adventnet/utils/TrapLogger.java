package com.adventnet.utils;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LoggerProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementation of AbstractLogger. This class passes the
 * formatted messages to the configured LogWriter.
 * 
 *  
 */
public class TrapLogger extends AbstractLogger {

    /**
     * All fields are static though set through this, so every TrapLogger instance shares one name,
     * level, writer and timestamp flag, and the last init wins.
     */
    private static String instanceName = null;

    private static int logLevel = 3;

    /**
     * Null until init runs, so out and err must not be reached with a passing level before init.
     */
    private static LogWriter writer = null;

    private static boolean needTimeStamp = false;

    /**
     * Intialize the logger with the properties.
     * 
     * @param lp
     *            <code>LoggerProperties</code>theproperties required by this
     *            logger to initialize itself
     * @param lw
     *            LogWriter that is used to write/display log messages to the
     *            user defined sources.
     */
    public void init(LoggerProperties lp, LogWriter lw)
            throws LogException {

        this.instanceName = lp.getInstanceName();

        this.logLevel = lp.getLogLevel();

        this.writer = lw;

        String s = lp.getCustomProperty("needTimeStamp");

        // Boolean(String) is true only for "true" in any case. A missing or other value turns
        // timestamps off, even if an earlier init turned them on.
        Boolean b = new Boolean(s);
        if (b != null) {
            TrapLogger.needTimeStamp = b.booleanValue();
        }

    }

    /**
     * Returns instance name of the Logger.
     * 
     * @return instance name of the logger
     */
    public String getLoggerInstanceName() {

        return this.instanceName;
    }

    /**
     * Log string <code>str</code> at the leve <code>level</code>.
     * 
     * @param str
     *            message to be logged
     * @param level
     *            level at which the message should be logged
     */
    public void out(String str, int level) {

        // A message is written only when its level is at most logLevel. With the default 3, level
        // 4 is dropped and level 2 is written.
        if (level > this.logLevel) {
            return;
        }

        this.writer.out(formatMessage(str, level));
    }

    /**
     * Log string <code>str</code> at the leve <code>level</code>.
     * 
     * @param str
     *            message to be logged
     * @param level
     *            level at which the message should be logged
     */
    public void err(String str, int level) {

        err(str, null, level);
    }

    /**
     * Log string <code>str</code> and exception <code>t</code>, at the leve
     * <code>level</code>.
     * 
     * @param str
     *            message to be logged
     * @param t
     *            exception to be logged
     * @param level
     *            level at which the message should be logged
     */
    public void err(String str, Throwable t, int level) {

        if (level > this.logLevel) {
            return;
        }

        this.writer.err(formatMessage(str, level), t);
    }

    /**
     * Sets the level at which the logger will log the messages.
     * 
     * @param level
     *            level at which this logger will log
     */
    public void setLoggingLevel(int level) {

        this.logLevel = level;
    }

    /**
     * Returns the default level at which the logger will log the messages.
     * 
     * @return logging level
     */
    public int getLoggingLevel() {

        return this.logLevel;
    }

    /**
     * Returns the formatted string. The level parameter is not used by this
     * class.
     * 
     * @param str
     *            message to be formatted
     * @param level
     *            level of the message
     * @return the Stringbuffer representation of the formatted message
     */
    public String formatMessage(String str, int level) {

        StringBuffer sb = new StringBuffer();
        if (needTimeStamp) {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. The pattern
            // gives a 12-hour time with an AM/PM marker and no seconds, in the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "EEE, MMM d, yyyy hh:mm aaa");
            sb.append(sdf.format(new java.util.Date()));
            sb.append(": ");
        }
        sb.append(str);
        return sb.toString();       
    }
}
