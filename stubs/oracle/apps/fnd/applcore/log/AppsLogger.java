// Stand-in for the suite's application logger: plain java.util.logging, no log server.
package oracle.apps.fnd.applcore.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AppsLogger {
    public static final Level SEVERE = Level.SEVERE;
    public static final Level INFO = Level.INFO;
    public static final Level FINE = Level.FINE;
    public static final Level FINER = Level.FINER;
    public static final Level FINEST = Level.FINEST;

    private static final Logger LOG = Logger.getLogger("oracle.apps");

    public static boolean isEnabled(Level level) {
        return LOG.isLoggable(level);
    }

    public static void write(Object source, Throwable t) {
        write(source, t, SEVERE);
    }

    public static void write(Object source, Object message, Level level) {
        if (!LOG.isLoggable(level))
            return;
        String sourceName = source == null ? null :
            (source instanceof Class ? ((Class<?>)source).getName() : source.getClass().getName());
        if (message instanceof Throwable)
            LOG.logp(level, sourceName, null, String.valueOf(((Throwable)message).getMessage()),
                     (Throwable)message);
        else
            LOG.logp(level, sourceName, null, String.valueOf(message));
    }
}
