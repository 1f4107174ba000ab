package ads;

/** Stand-in: the name OfflineSignalUtils gives the ads SDK's log, {@link logging.AdLog}. */
public class AdsLog extends logging.AdLog {
}
