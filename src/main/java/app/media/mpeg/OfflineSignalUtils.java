/*
 * Collects unrelated helpers in one stateless class. One group stores offline signals in SQLite:
 * serialized protos keyed by timestamp in offline_signal_contents, and named counters in
 * offline_signal_statistics. insertStatistic must create each counter row before the increment and
 * reset methods can change it, and queryStatistic maps integer codes to those counter names for
 * the two readers. Text helpers build space-joined shingles, hash them with a rolling hash modulo
 * 1073807359, raise numbers to powers under the same modulus and keep the top k scored entries.
 * Other helpers check a permission with its app op, sniff MP4 box headers, read a 33-bit timestamp
 * field and check FIPS requirements, while the instance methods serve single-method interfaces for
 * Tink keys, Glide GIF bytes and JSON values.
 */
package app.media.mpeg;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.json.JSONObject;

import ads.AdResource;
import ads.AdResourceReleaser;
import ads.AdsHandleProvider;
import ads.AdsLog;
import ads.ByteReader;
import ads.ExtensionRegistry;
import ads.ExtractorInput;
import ads.FipsUtil;
import ads.HashType;
import ads.Hashing;
import ads.HmacKeyFormat;
import ads.HmacKeyFormatBuilder;
import ads.HmacParameters;
import ads.HmacParams;
import ads.HmacParamsBuilder;
import ads.IndexedAction;
import ads.IndexedFunction;
import ads.IndexedListener;
import ads.IndexedPredicate;
import ads.JsonConfig;
import ads.JsonObjectFactory;
import ads.KeyParser;
import ads.KeyTemplateBuilder;
import ads.KeyTemplateProto;
import ads.ParametersSerializer;
import ads.ProtoKeySerialization;
import ads.ProtoSerialization;
import ads.SecretKeyBytes;
import ads.ShingleEntry;
import ads.SignalProto;
import ads.SignalResult;
import ads.SignalTask;
import ads.SivKeyBuilder;
import ads.SivKeyProto;
import ads.SivKeySerialization;
import ads.SivParameters;
import ads.TemplateSerialization;
import ads.Variant;

import buffers.ByteBuffers;

import bytes.SegmentedBytes;

import callbacks.Callback;

import compat.AppOps;
import compat.AppOpsApi29;

import core.Checks;
import com.bumptech.glide.load.engine.Resource;
import core.SivParametersBuilder;

import coroutines.EmptyState;
import coroutines.Symbol;

import flags.FlagSet;
import flags.FlagStore;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import handles.Handle;

import json.JsonReadException;
import json.JsonReader;

import measurement.BinderCall;
import measurement.FlagHolder;

import com.bumptech.glide.load.Options;

import parser.JsonValues;
import parser.ValueParser;

import ranges.Progression;
import ranges.Range;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import androidx.core.util.ObjectsCompat;

/**
 * One class fills many single-method roles: flag supply, Gson object construction, Glide
 * transcoding, JSON value scaling, Tink key parsing and parameter serialization, JSON config
 * creation, resource release and an empty handle. The class has no instance fields, so the
 * separate static instances below, one per role, all behave identically and any of them can serve
 * any interface.
 */
public class OfflineSignalUtils implements FlagSupplier, com.google.gson.internal.ObjectConstructor, ResourceTranscoder,
        ValueParser, AdsHandleProvider, JsonObjectFactory, AdResourceReleaser, KeyParser, ParametersSerializer,
        Callback {

    /**
     * Shared stateless instance, interchangeable with the other OfflineSignalUtils constants
     * declared below.
     */
    public static final OfflineSignalUtils INSTANCE = new OfflineSignalUtils();
    /**
     * Attribute arrays list framework attributes first, then the app's own attributes. Code that
     * reads styled attributes looks values up by position in the array, so inserting, removing or
     * reordering entries changes which attribute each index refers to.
     */
    public static final int[] CHECK_BOX_PREFERENCE_ATTRS = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, fb.album.photo.downloader.R.attr.disableDependentsState,
            fb.album.photo.downloader.R.attr.summaryOff, fb.album.photo.downloader.R.attr.summaryOn};
    public static final int[] DIALOG_PREFERENCE_ATTRS = {android.R.attr.dialogTitle, android.R.attr.dialogMessage,
            android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText,
            android.R.attr.dialogLayout, fb.album.photo.downloader.R.attr.dialogIcon,
            fb.album.photo.downloader.R.attr.dialogLayout, fb.album.photo.downloader.R.attr.dialogMessage,
            fb.album.photo.downloader.R.attr.dialogTitle, fb.album.photo.downloader.R.attr.negativeButtonText,
            fb.album.photo.downloader.R.attr.positiveButtonText};
    public static final int[] EDIT_TEXT_PREFERENCE_ATTRS = {
            fb.album.photo.downloader.R.attr.useSimpleSummaryProvider};
    public static final int[] LIST_PREFERENCE_ATTRS = {android.R.attr.entries, android.R.attr.entryValues,
            fb.album.photo.downloader.R.attr.entries, fb.album.photo.downloader.R.attr.entryValues,
            fb.album.photo.downloader.R.attr.useSimpleSummaryProvider};
    public static final int[] MULTI_SELECT_LIST_PREFERENCE_ATTRS = {android.R.attr.entries,
            android.R.attr.entryValues, fb.album.photo.downloader.R.attr.entries,
            fb.album.photo.downloader.R.attr.entryValues};
    /**
     * Many attributes appear twice here, once from the framework and once from the app namespace;
     * the two copies occupy different indices and are read separately.
     */
    public static final int[] PREFERENCE_ATTRS = {android.R.attr.icon, android.R.attr.persistent,
            android.R.attr.enabled, android.R.attr.layout, android.R.attr.title, android.R.attr.selectable,
            android.R.attr.key, android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout,
            android.R.attr.dependency, android.R.attr.defaultValue, android.R.attr.shouldDisableView,
            android.R.attr.fragment, android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            fb.album.photo.downloader.R.attr.allowDividerAbove, fb.album.photo.downloader.R.attr.allowDividerBelow,
            fb.album.photo.downloader.R.attr.defaultValue, fb.album.photo.downloader.R.attr.dependency,
            fb.album.photo.downloader.R.attr.enableCopying, fb.album.photo.downloader.R.attr.enabled,
            fb.album.photo.downloader.R.attr.fragment, fb.album.photo.downloader.R.attr.icon,
            fb.album.photo.downloader.R.attr.iconSpaceReserved, fb.album.photo.downloader.R.attr.isPreferenceVisible,
            fb.album.photo.downloader.R.attr.key, fb.album.photo.downloader.R.attr.layout,
            fb.album.photo.downloader.R.attr.order, fb.album.photo.downloader.R.attr.persistent,
            fb.album.photo.downloader.R.attr.selectable, fb.album.photo.downloader.R.attr.shouldDisableView,
            fb.album.photo.downloader.R.attr.singleLineTitle, fb.album.photo.downloader.R.attr.summary,
            fb.album.photo.downloader.R.attr.title, fb.album.photo.downloader.R.attr.widgetLayout};
    public static final int[] PREFERENCE_GROUP_ATTRS = {android.R.attr.orderingFromXml,
            fb.album.photo.downloader.R.attr.initialExpandedChildrenCount,
            fb.album.photo.downloader.R.attr.orderingFromXml};
    public static final int[] PREFERENCE_IMAGE_VIEW_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            fb.album.photo.downloader.R.attr.maxHeight, fb.album.photo.downloader.R.attr.maxWidth};
    public static final int[] SEEK_BAR_PREFERENCE_ATTRS = {android.R.attr.layout, android.R.attr.max,
            fb.album.photo.downloader.R.attr.adjustable, fb.album.photo.downloader.R.attr.min,
            fb.album.photo.downloader.R.attr.seekBarIncrement, fb.album.photo.downloader.R.attr.showSeekBarValue,
            fb.album.photo.downloader.R.attr.updatesContinuously};
    public static final int[] SWITCH_PREFERENCE_ATTRS = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            fb.album.photo.downloader.R.attr.disableDependentsState, fb.album.photo.downloader.R.attr.summaryOff,
            fb.album.photo.downloader.R.attr.summaryOn, fb.album.photo.downloader.R.attr.switchTextOff,
            fb.album.photo.downloader.R.attr.switchTextOn};
    public static final int[] SWITCH_PREFERENCE_COMPAT_ATTRS = {android.R.attr.summaryOn,
            android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn,
            android.R.attr.switchTextOff, fb.album.photo.downloader.R.attr.disableDependentsState,
            fb.album.photo.downloader.R.attr.summaryOff, fb.album.photo.downloader.R.attr.summaryOn,
            fb.album.photo.downloader.R.attr.switchTextOff, fb.album.photo.downloader.R.attr.switchTextOn};
    /**
     * Every entry comes from the app namespace, so no framework attribute precedes them.
     */
    public static final int[] LOTTIE_ANIMATION_VIEW_ATTRS = {fb.album.photo.downloader.R.attr.lottie_autoPlay,
            fb.album.photo.downloader.R.attr.lottie_cacheComposition,
            fb.album.photo.downloader.R.attr.lottie_clipToCompositionBounds,
            fb.album.photo.downloader.R.attr.lottie_colorFilter,
            fb.album.photo.downloader.R.attr.lottie_defaultFontFileExtension,
            fb.album.photo.downloader.R.attr.lottie_enableMergePathsForKitKatAndAbove,
            fb.album.photo.downloader.R.attr.lottie_fallbackRes, fb.album.photo.downloader.R.attr.lottie_fileName,
            fb.album.photo.downloader.R.attr.lottie_ignoreDisabledSystemAnimations,
            fb.album.photo.downloader.R.attr.lottie_imageAssetsFolder, fb.album.photo.downloader.R.attr.lottie_loop,
            fb.album.photo.downloader.R.attr.lottie_progress, fb.album.photo.downloader.R.attr.lottie_rawRes,
            fb.album.photo.downloader.R.attr.lottie_renderMode, fb.album.photo.downloader.R.attr.lottie_repeatCount,
            fb.album.photo.downloader.R.attr.lottie_repeatMode, fb.album.photo.downloader.R.attr.lottie_speed,
            fb.album.photo.downloader.R.attr.lottie_url,
            fb.album.photo.downloader.R.attr.lottie_useCompositionFrameRate};
    public static final int[] CARD_VIEW_ATTRS = {android.R.attr.minWidth, android.R.attr.minHeight,
            fb.album.photo.downloader.R.attr.cardBackgroundColor, fb.album.photo.downloader.R.attr.cardCornerRadius,
            fb.album.photo.downloader.R.attr.cardElevation, fb.album.photo.downloader.R.attr.cardMaxElevation,
            fb.album.photo.downloader.R.attr.cardPreventCornerOverlap,
            fb.album.photo.downloader.R.attr.cardUseCompatPadding, fb.album.photo.downloader.R.attr.contentPadding,
            fb.album.photo.downloader.R.attr.contentPaddingBottom, fb.album.photo.downloader.R.attr.contentPaddingLeft,
            fb.album.photo.downloader.R.attr.contentPaddingRight, fb.album.photo.downloader.R.attr.contentPaddingTop};
    /**
     * Named marker Symbols built once and shared; each receives the same second constructor
     * argument.
     */
    public static final Symbol COMPLETING_ALREADY =
            new Symbol("COMPLETING_ALREADY", 12);
    public static final Symbol COMPLETING_WAITING_CHILDREN =
            new Symbol("COMPLETING_WAITING_CHILDREN", 12);
    public static final Symbol COMPLETING_RETRY =
            new Symbol("COMPLETING_RETRY", 12);
    public static final Symbol TOO_LATE_TO_CANCEL =
            new Symbol("TOO_LATE_TO_CANCEL", 12);
    public static final Symbol SEALED = new Symbol("SEALED", 12);
    /**
     * Two shared EmptyState instances that differ only in the boolean given to the constructor:
     * false for EMPTY_NEW, true for EMPTY_ACTIVE.
     */
    public static final EmptyState EMPTY_NEW = new EmptyState(false);
    public static final EmptyState EMPTY_ACTIVE = new EmptyState(true);
    public static final OfflineSignalUtils KEY_PARSER = new OfflineSignalUtils();
    // Compatible brands (four-character codes) accepted in an MP4 "ftyp" box.
    public static final int[] COMPATIBLE_BRANDS = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
            1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938,
            862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144,
            1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
    /**
     * Shared preconstructed instances, each fixed at construction to the integer case index passed
     * to its constructor.
     */
    public static final IndexedListener LISTENER_CASE_1 = new IndexedListener(1);
    public static final OfflineSignalUtils PARAMETERS_SERIALIZER = new OfflineSignalUtils();
    public static final IndexedAction ACTION_CASE_0 = new IndexedAction(0);
    public static final IndexedFunction FUNCTION_CASE_3 = new IndexedFunction(3);
    public static final IndexedListener LISTENER_CASE_3 = new IndexedListener(3);
    public static final IndexedPredicate PREDICATE_CASE_5 = new IndexedPredicate(5);
    public static final IndexedPredicate PREDICATE_CASE_6 = new IndexedPredicate(6);
    public static final OfflineSignalUtils GIF_TRANSCODER = new OfflineSignalUtils();
    public static final OfflineSignalUtils LIST_CONSTRUCTOR = new OfflineSignalUtils();
    public static final IndexedListener LISTENER_CASE_5 = new IndexedListener(5);
    public static final IndexedListener LISTENER_CASE_6 = new IndexedListener(6);
    public static final OfflineSignalUtils JSON_PARSER = new OfflineSignalUtils();
    public static final OfflineSignalUtils RESOURCE_RELEASER = new OfflineSignalUtils();
    /**
     * As with the arrays above, position in these arrays is what readers index by, so their order
     * must stay as it is.
     */
    public static final int[] COORDINATOR_LAYOUT_ATTRS = {fb.album.photo.downloader.R.attr.keylines,
            fb.album.photo.downloader.R.attr.statusBarBackground};
    public static final int[] COORDINATOR_LAYOUT_PARAMS_ATTRS = {android.R.attr.layout_gravity,
            fb.album.photo.downloader.R.attr.layout_anchor, fb.album.photo.downloader.R.attr.layout_anchorGravity,
            fb.album.photo.downloader.R.attr.layout_behavior, fb.album.photo.downloader.R.attr.layout_dodgeInsetEdges,
            fb.album.photo.downloader.R.attr.layout_insetEdge, fb.album.photo.downloader.R.attr.layout_keyline};
    public static final FlagSet FLAG_SET = new FlagSet();
    public static final FlagStore FLAG_STORE = new FlagStore();

    /**
     * Treats timestamp as the row key: an UPDATE runs first, and only when it touches no rows is a
     * new row inserted. Calling twice with the same timestamp therefore replaces the stored bytes
     * instead of adding a second row, as long as rows for that table are written only through this
     * method.
     */
    public static void upsertSignalContent(
            SQLiteDatabase db, long timestamp, byte[] serializedProto) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("serialized_proto_data", serializedProto);

        String whereClause = "timestamp = ?";
        String[] whereArgs = {String.valueOf(timestamp)};
        int updatedRowCount =
                db.update(
                        "offline_signal_contents", values, whereClause, whereArgs);
        if (updatedRowCount == 0) {
            db.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * Computes a polynomial rolling hash of the first numTokens tokens modulo 1073807359 with
     * multiplier 16785407: each step multiplies the running value by the multiplier and adds the
     * next token's reduced hash. For two tokens with reduced hashes a and b the result is (a *
     * 16785407 + b) mod 1073807359. tokens[0] is read even when numTokens is 0, so tokens must be
     * non-empty.
     */
    public static long hashShingles(String[] tokens, int numTokens) {
        long hashPrime = 1073807359;

        // Adding Integer.MAX_VALUE as a long moves an int hash from [MIN_VALUE, MAX_VALUE] into
        // [-1, 2 * MAX_VALUE] before the modulus is taken.
        long rollingHash = (Hashing.hash(tokens[0]) + (long) Integer.MAX_VALUE) % hashPrime;
        for (int index = 1; index < numTokens; index++) {
            // rollingHash stays below 1073807359 (about 2^30) and the multiplier is below 2^25, so
            // the product stays under 2^55 and cannot overflow a long.
            long shiftedHash = rollingHash * 16785407 % hashPrime;
            rollingHash =
                    ((Hashing.hash(tokens[index]) + (long) Integer.MAX_VALUE) % hashPrime + shiftedHash) % hashPrime;
        }

        return rollingHash;
    }

    /**
     * An unfinished request bumps only total_requests; a finished one bumps completed_requests
     * and, if it did not succeed, failed_requests too. Example: requestFinished true and
     * requestSucceeded false increment completed_requests and failed_requests but leave
     * total_requests alone. Each UPDATE changes nothing if its named row does not exist, so every
     * statistic must first be created with insertStatistic.
     */
    public static void incrementRequestStatistics(
            SQLiteDatabase db, boolean requestSucceeded, boolean requestFinished) {
        if (!requestFinished) {
            db.execSQL(
                    String.format(
                            "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                            "total_requests"));
            return;
        }

        db.execSQL(
                String.format(
                        "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                        "completed_requests"));

        if (!requestSucceeded) {
            db.execSQL(
                    String.format(
                            "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                            "failed_requests"));
        }
    }

    /**
     * Creates a counter row starting at 0; the increment methods and resetStatistic only update
     * existing rows, so this must run first for each name.
     */
    public static void insertStatistic(SQLiteDatabase db, String statistic) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statistic);
        values.put("value", 0);

        db.insert("offline_signal_statistics", null, values);
    }

    /**
     * Sets the named counter back to 0; it changes every row carrying that name and does nothing
     * if none exists.
     */
    public static void resetStatistic(SQLiteDatabase db, String statistic) {
        ContentValues values = new ContentValues();
        values.put("value", 0);

        String whereClause = "statistic_name = ?";
        String[] whereArgs = {statistic};
        db.update(
                "offline_signal_statistics",
                values,
                whereClause,
                whereArgs);
    }

    /**
     * Checks a permission together with its app op. Returns 0 when granted, -1 when the permission is
     * denied and -2 when the app op is denied.
     */
    public static int checkPermissionAndOp(Context context, String permission) {
        // The check is for this process: pid and uid come from the current process, not from a
        // binder caller.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String pkg = context.getPackageName();
        int checkedValue = context.checkPermission(permission, pid, uid);
        int result = PermissionChecker.PERMISSION_DENIED;

        // PackageManager.PERMISSION_DENIED is -1; any other result from checkPermission goes on to
        // the app-op check, and a permission with no app op (op == null) is granted at once.
        if (checkedValue != PackageManager.PERMISSION_DENIED) {
            String op = AppOps.permissionToOp(permission);
            if (op != null) {
                // Without a package name, the first package registered for the uid is used; if the
                // uid has none, the permission-denied result -1 is returned.
                if (pkg == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return result;
                    }
                    pkg = packages[0];
                }
                int currentUid = android.os.Process.myUid();
                String ownPackage = context.getPackageName();
                int mode;
                // uid and currentUid both come from myUid, so this branch turns on whether pkg is
                // the context's own package name; it can differ only when pkg was taken from
                // getPackagesForUid.
                if (currentUid == uid && ObjectsCompat.equals(ownPackage, pkg)) {
                    // On API 29 (Q) and later the op is checked twice without noting it: first for
                    // Binder.getCallingUid, which is this process's uid outside a binder call,
                    // then for this uid with the context's op package name. Both checks must
                    // return MODE_ALLOWED.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
                        mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), pkg);
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode =
                                    AppOpsApi29.checkOpNoThrow(
                                            appOpsManager, op, uid, AppOpsApi29.getOpPackageName(context));
                        }
                    } else {
                        // Before API 29, and for a package other than this one, the op is noted as
                        // a proxy op; any mode other than MODE_ALLOWED yields the app-op-denied
                        // result -2.
                        mode = AppOps.noteProxyOpNoThrow(
                                AppOps.getSystemService(context, AppOpsManager.class), op, pkg);
                    }
                } else {
                    mode = AppOps.noteProxyOpNoThrow(
                            AppOps.getSystemService(context, AppOpsManager.class), op, pkg);
                }
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return PermissionChecker.PERMISSION_DENIED_APP_OP;
                }
            }
            result = PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Closes the closeable if it is not null. When an exception is being handled, an exception thrown
     * by close is added to it as suppressed instead of being thrown.
     *
     * @param th an exception being handled, or null.
     */
    public static final void closeSuppressed(Closeable closeable, Throwable th) throws IOException {
        if (closeable == null) {
            return;
        }
        if (th == null) {
            closeable.close();
            return;
        }
        // A primary exception is already propagating, so a failure from close is attached to th as
        // suppressed, leaving th as the exception the caller rethrows.
        try {
            closeable.close();
        } catch (Throwable e) {
            Checks.addSuppressed(th, e);
        }
    }

    /**
     * Binary search of position + 1 in the segment directory. Returns the index of the matching entry
     * if present; otherwise the insertion point.
     */
    public static final int findSortedIndex(SegmentedBytes segmentedBytes, int position) {
        Checks.checkNotNull(segmentedBytes, "<this>");
        // Only the first segments.length entries of directory are searched; entries stored after
        // them are ignored.
        int[] array = segmentedBytes.directory;
        // Searching for position + 1 returns the index of an entry equal to position + 1, or else
        // of the first entry greater than it. Example with directory [3, 7, 10]: position 2 gives
        // key 3 and returns 0, position 4 gives key 5 and returns 1, position 7 gives key 8 and
        // returns 2.
        int key = position + 1;
        int separatorsCount = segmentedBytes.segments.length;
        Checks.checkNotNull(array, "<this>");
        int left = 0;
        int right = separatorsCount - 1;
        while (left <= right) {
            // The unsigned shift keeps the midpoint non-negative even if left + right overflows
            // int.
            int middle = (left + right) >>> 1;
            int candidate = array[middle];

            if (candidate < key) {
                left = middle + 1;
            } else if (candidate > key) {
                right = middle - 1;
            } else {
                return middle;
            }
        }
        return left;
    }

    /**
     * Returns a progression over the same range in the same direction with the given positive `step`.
     */
    public static final Progression withStep(Progression progression, int step) {
        Checks.checkNotNull(progression, "<this>");
        // step is boxed only for the null check and the error message; a zero or negative step
        // throws IllegalArgumentException.
        Integer boxedStep = Integer.valueOf(step);
        boolean isPositive = false;
        if (step > 0) {
            isPositive = true;
        }
        Checks.checkNotNull(boxedStep, "step");

        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + '.');
        }
        // first and last are kept as they are and only the sign of the old step is reused: for 10
        // down to 1 with step -1, withStep(p, 3) gives step -3.
        return new Progression(progression.first, progression.last, progression.step > 0 ? step : -step);
    }

    /**
     * Returns a copy of the string in which all ASCII (U+0000..U+007F) uppercase letters have been
     * replaced with their ASCII lowercase equivalent. Characters outside the range U+0000..U+007F,
     * even if they are "uppercase", are left untouched.
     */
    public static String toLowerCaseAscii(String str) {
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            char c = str.charAt(i);
            // The string is copied only after the first uppercase ASCII letter is found, and the
            // inner loop resumes from that index because earlier characters are already known to
            // need no change. A string with no A-Z characters is returned as the same instance.
            if (!(c >= 'A' && c <= 'Z')) {
                continue;
            }
            char[] chars = str.toCharArray();
            for (; i < len; ++i) {
                c = str.charAt(i);
                if (!(c >= 'A' && c <= 'Z')) {
                    continue;
                }
                // XOR with a space (0x20) flips the ASCII case bit: 'A' (0x41) becomes 'a' (0x61).
                chars[i] ^= ' ';
            }
            return String.valueOf(chars);
        }
        return str;
    }

    public static final Range createRange(int start, int endExclusive) {
        // The exclusive end becomes inclusive by subtracting 1; at Integer.MIN_VALUE that would
        // wrap to MAX_VALUE, so that one value yields Range.EMPTY instead. Example: createRange(0,
        // 5) is 0..4.
        if (endExclusive <= Integer.MIN_VALUE) {
            return Range.EMPTY;
        }
        return new Range(start, endExclusive - 1);
    }


    /**
     * Returns a numeric value of a statistic.
     *
     * @param statistic the kind of statistic
     * @return the value
     */
    public static int getStatisticValueInt(SQLiteDatabase db, int statistic) {
        // Code 2 selects last_successful_request_time in queryStatistic; that value is read as a
        // long by getLastSuccessfulRequestTime, so this int reader answers 0 for it without
        // querying.
        if (statistic == 2) {
            return 0;
        } else {
            Cursor statisticCursor = queryStatistic(db, statistic);
            int statisticValue = 0;
            // A missing row yields 0; if several rows share the name, only the first is read.
            if (statisticCursor.getCount() > 0) {
                statisticCursor.moveToNext();
                statisticValue =
                        statisticCursor.getInt(
                                statisticCursor.getColumnIndexOrThrow("value"));
            }
            statisticCursor.close();
            return statisticValue;
        }
    }

    /**
     * Runs the call with the current binder identity first; only a SecurityException triggers a
     * second attempt with the caller identity cleared, so the call may run twice and must tolerate
     * that. The finally block restores the identity even if the retry throws, and an exception
     * from the retry propagates to the caller.
     */
    public static Object callWithClearedIdentity(BinderCall callable) {
        try {
            return callable.call();
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return callable.call();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    /**
     * Blocks the calling thread for up to 5 seconds waiting for the first result on the task's
     * queue. A timeout, where poll returns null, and an interruption both end with
     * SignalTask.defaultResult().
     */
    public static SignalResult pollResult(Context context, String str1, String str2) {

        SignalTask task = new SignalTask(context, str1, str2);
        SignalResult results = null;
        try {
            // Falls back to the default result if nothing arrives in time.
            results = task.resultQueue.poll(
                    5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        return results == null ? SignalTask.defaultResult() : results;
    }

    /**
     * mode 1 is allowed only when FIPS is not required. Any other mode is allowed when FIPS is not
     * required, and otherwise only if Conscrypt reports a BoringSSL FIPS build.
     */
    public static boolean checkFipsMode(int mode) {
        if (mode - 1 != 0) {
            if (FipsUtil.isFipsRequired()) {
                Boolean usesFipsBuild;
                try {
                    // The Conscrypt check goes through reflection, so a missing class or method is
                    // caught, logged and counted as not being a FIPS build.
                    usesFipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt")
                            .getMethod("isBoringSslFIPSBuild").invoke(null);
                } catch (Exception e) {
                    FipsUtil.LOGGER.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil",
                            "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                            "Conscrypt is not available or does not support checking for FIPS build.");
                    usesFipsBuild = Boolean.FALSE;
                }
                if (!usesFipsBuild) {
                    return false;
                }
            }
            return true;
        }
        return !FipsUtil.isFipsRequired();
    }


    /**
     * Reads statistic code 2 as a long, returning 0 when no row exists; getStatisticValueInt
     * returns 0 for this code without reading it.
     */
    public static long getLastSuccessfulRequestTime(SQLiteDatabase db) {
        Cursor statisticCursor =
                queryStatistic(db, 2);
        long statisticValue = 0;
        if (statisticCursor.getCount() > 0) {
            statisticCursor.moveToNext();
            statisticValue =
                    statisticCursor.getLong(
                            statisticCursor.getColumnIndexOrThrow("value"));
        }
        statisticCursor.close();
        return statisticValue;
    }


    /**
     * Reads a 33-bit value from the packet at position, or returns -9223372036854775807
     * (Long.MIN_VALUE + 1) when any check fails. The checks run in order: at least 5 bytes remain;
     * in the 4-byte header bit 23 is clear, the 13 bits starting at bit 8 equal pid and bit 5 is
     * set; the next byte is at least 7 with 7 more bytes available; and bit 4 of the following
     * byte is set.
     */
    public static long readTimestampUs(ByteReader reader, int position, int pid) {
        reader.setPosition(position);
        if (reader.limit - reader.position < 5) {
            return -9223372036854775807L;
        }
        int header = reader.readInt();
        if ((8388608 & header) != 0 || ((header >> 8) & 8191) != pid) {
            return -9223372036854775807L;
        }
        if ((header & 32) == 0 || reader.readUnsignedByte() < 7 || reader.limit - reader.position < 7) {
            return -9223372036854775807L;
        }
        int flags = reader.readUnsignedByte();
        if ((flags & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] timestampBytes = new byte[6];
        reader.readBytes(timestampBytes, 0, 6);
        // Masking with 0xff below undoes sign extension of Java's signed bytes.
        long byte0 = timestampBytes[0];
        long byte1 = timestampBytes[1];
        long byte2 = timestampBytes[2];
        long byte3 = timestampBytes[3];
        long byte4 = timestampBytes[4];
        // The 33 bits are byte0 through byte3 in full plus the top bit of byte4, most significant
        // first: byte0 lands at bits 25 to 32 and byte4 contributes only its highest bit. Example:
        // bytes 00 00 00 01 80 give 1 * 2 + 1 = 3.
        return ((byte0 & 0xffL) << 25) | ((byte1 & 0xffL) << 17) | ((byte2 & 0xffL) << 9)
                | ((byte3 & 0xffL) * 2) | ((byte4 & 0xffL) >> 7);
    }

    /**
     * Joins numTokens consecutive tokens from head with single spaces; tokens [a, b, c, d] with
     * head 1 and numTokens 2 give "b c". If the array ends before head + numTokens, an error is
     * logged and the empty string returned. numTokens must be at least 1, since the last token is
     * appended separately after the loop.
     */
    public static String buildShingle(String[] tokens, int head, int numTokens) {
        if (tokens.length < head + numTokens) {
            AdsLog.error("Unable to construct shingle");
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int tail = head + numTokens - 1;
        for (int index = head; index < tail; index++) {
            sb.append(tokens[index]).append(' ');
        }

        sb.append(tokens[tail]);

        return sb.toString();
    }


    /**
     * Reads every stored row in the order the query returns them, with no filter or sort. Rows
     * whose bytes fail to parse are logged and skipped, so the list can be shorter than the table.
     */
    public static ArrayList loadSignalProtos(SQLiteDatabase db) {
        ArrayList result = new ArrayList();

        String[] projection = {
                "serialized_proto_data"
        };

        Cursor cursor =
                db.query(
                        "offline_signal_contents",
                        projection,
                        null,
                        null,
                        null,
                        null,
                        null);

        while (cursor.moveToNext()) {
            byte[] protoBytes =
                    cursor.getBlob(
                            cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                result.add(SignalProto.parseFrom(protoBytes));
            } catch (InvalidProtocolBufferException e) {
                AdsLog.error("Unable to deserialize proto from offline signals database:");
                AdsLog.error(e.getMessage());
            }
        }
        cursor.close();

        return result;
    }


    /**
     * Sniffs the start of the input by peeking box headers. The search window starts at 4096
     * bytes, or the whole input if shorter, and grows by the size of each moov box so its children
     * are scanned too. The result is true only if an ftyp box carries an accepted brand and the
     * presence of moof or mvex matches fragmented; for example, a fragmented file checked with
     * fragmented false returns false.
     */
    public static boolean isSupportedMp4File(ExtractorInput input, boolean fragmented) {
        long inputLength = input.getLength();
        // An unknown length (-1) or one over 4096 caps the initial window at 4096.
        long searchLength =
                (inputLength != -1 && inputLength <= 4096) ? inputLength : 4096;
        ByteReader scratch = new ByteReader(64);

        int bytesToSearch = (int) searchLength;
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;
        while (bytesSearched < bytesToSearch) {
            scratch.reset(8);
            // A false return stops the scan; the result then depends on what was already found.
            if (!input.peekFully(scratch.data, 0, 8, true)) {
                break;
            }
            long boxSize = scratch.readUnsignedInt();
            int boxType = scratch.readInt();

            // headerSize starts at 16 for the 64-bit size form and is set to 8 for the normal
            // form.
            int headerSize = 16;
            if (boxSize == 1) {
                // A 64-bit box size follows the box type.
                input.peekFully(scratch.data, 8, 8);
                scratch.setLimit(16);
                boxSize = scratch.readUnsignedLong();
            } else {
                if (boxSize == 0) {
                    // The box extends to the end of the input.
                    long length = input.getLength();
                    if (length != -1) {
                        // The 8 header bytes were already peeked, so adding 8 back measures the
                        // box from its start. With an unknown length boxSize stays 0, and the size
                        // check below rejects the file.
                        boxSize = length - input.getPeekPosition() + 8;
                    }
                }
                headerSize = 8;
            }

            if (boxSize < headerSize) {
                // The file is invalid because the box size is too small.
                return false;
            }
            // Only the header is counted here; the body is added after the window check below.
            bytesSearched += headerSize;

            if (boxType == 1836019574) {
                // "moov": its children are searched as well.
                bytesToSearch += (int) boxSize;
                // The extended window never exceeds a known input length; for example a moov of
                // size 1000 turns a 4096 window into 5096 unless the input is shorter.
                if (inputLength != -1 && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                continue;
            }
            if (boxType == 1836019558 || boxType == 1836475768) {
                // "moof" or "mvex": the file is fragmented.
                isFragmented = true;
                break;
            }
            // A box reaching past the window ends the scan without its body being peeked.
            if (bytesSearched + boxSize - headerSize >= bytesToSearch) {
                break;
            }
            int remainingBytesInBox = (int) (boxSize - headerSize);
            bytesSearched += remainingBytesInBox;
            if (boxType == 1718909296) {
                // "ftyp": check the major and compatible brands.
                if (remainingBytesInBox < 8) {
                    return false;
                }
                scratch.reset(remainingBytesInBox);
                input.peekFully(scratch.data, 0, remainingBytesInBox);
                // The body is read as 4-byte words: word 0 is the major brand and words from 2 on
                // are compatible brands, and any single accepted word is enough.
                int brandCount = remainingBytesInBox >> 2;
                for (int index = 0; index < brandCount; index++) {
                    if (index == 1) {
                        // This index refers to the minorVersion, not a brand, so skip it.
                        scratch.skipBytes(4);
                        continue;
                    }
                    int brand = scratch.readInt();
                    // A brand whose top three bytes equal 3368816 is accepted whatever its last
                    // byte is.
                    if (brand >>> 8 == 3368816) {
                        foundGoodFileType = true;
                        break;
                    }
                    int[] arr = COMPATIBLE_BRANDS;
                    int length = arr.length;
                    boolean foundMatchingBrand = false;
                    for (int brandIndex = 0; brandIndex < length; brandIndex++) {
                        if (arr[brandIndex] == brand) {
                            foundMatchingBrand = true;
                            break;
                        }
                    }

                    if (foundMatchingBrand) {
                        foundGoodFileType = true;
                        break;
                    }
                }
                // An ftyp with no accepted brand rejects the file at once, even if a later box
                // would have matched.
                if (!foundGoodFileType) {
                    return false;
                }
            } else if (remainingBytesInBox != 0) {
                // Bodies of boxes other than ftyp and moov are peeked past; no input is consumed.
                input.advancePeekPosition(remainingBytesInBox);
            }
        }
        return foundGoodFileType && fragmented == isFragmented;
    }



    /**
     * Keeps at most k entries in pq, whose head is whatever its comparator orders first. When the
     * queue is full, a new entry is rejected if the head's score is above qf or, whatever the
     * scores, its id is above docid. Otherwise it is added unless an equal entry is already
     * present, and if that makes the size k + 1 the head is removed. Example: with k = 2 and two
     * entries held, an accepted third entry is added and the head is then polled, leaving two.
     */
    public static void offerTopK(int k, long docid, String text, int qf, PriorityQueue pq) {
        ShingleEntry pair =
                new ShingleEntry(docid, text, qf);
        if (pq.size() == k
                && (((ShingleEntry) pq.peek()).score > qf || ((ShingleEntry) pq.peek()).id > docid)) {
            return;
        }
        // contains is a linear scan using ShingleEntry.equals, so duplicate detection follows that
        // class's notion of equality.
        if (pq.contains(pair)) {
            return;
        }
        pq.add(pair);
        if (pq.size() > k) {
            pq.poll();
        }
    }

    @Override
    public Object getFlagValue() {
        // Reads the current value through the shared supplier on each call; nothing is cached
        // here.
        return FlagHolder.SUPPLIER.get().value();
    }

    /**
     * Turns a serialized AES-GCM-SIV key into a key object: the type URL must match, the proto
     * must parse and its version must be 0. The key size comes from the length of the stored key
     * bytes, the variant from the output prefix type, and the id requirement is passed through
     * unchanged. A wrong type URL throws IllegalArgumentException; a parse failure or a nonzero
     * version throws GeneralSecurityException.
     */
    @Override
    public Key parseKey(ProtoSerialization serialization) throws GeneralSecurityException {
        ProtoKeySerialization keySerialization = (ProtoKeySerialization) serialization;
        if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
        }
        try {
            SivKeyProto keyProto = SivKeyProto.parseFrom(keySerialization.value, ExtensionRegistry.EMPTY);
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            SivParametersBuilder parametersBuilder = new SivParametersBuilder();
            parametersBuilder.setKeySize(keyProto.getKeyValue().size());
            parametersBuilder.variant = SivKeySerialization.toVariant(keySerialization.outputPrefixType);
            SivParameters parameters = parametersBuilder.build();
            SivKeyBuilder keyBuilder = new SivKeyBuilder();
            keyBuilder.parameters = parameters;
            // toByteArray returns a fresh array, so the key does not share storage with the parsed
            // proto.
            keyBuilder.keyBytes = SecretKeyBytes.copyOf(keyProto.getKeyValue().toByteArray());
            keyBuilder.idRequirement = keySerialization.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
        }
    }

    /**
     * Builds an HMAC key template: tag size, hash and key size go into a key format proto whose
     * bytes become the template value, and the variant picks the output prefix. Any hash other
     * than SHA-1, SHA-224, SHA-256, SHA-384 or SHA-512, or any variant other than TINK, CRUNCHY,
     * NO_PREFIX or LEGACY, throws GeneralSecurityException.
     */
    @Override
    public ProtoSerialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        HmacParameters hmacParameters = (HmacParameters) parameters;
        KeyTemplateBuilder templateBuilder = KeyTemplateProto.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
        HmacKeyFormatBuilder formatBuilder = HmacKeyFormat.newBuilder();
        HmacParamsBuilder paramsBuilder = HmacParams.newBuilder();
        paramsBuilder.setTagSize(hmacParameters.tagSizeBytes);
        HashType hashType = hmacParameters.hashType;
        // 4 is the prefix value for NO_PREFIX, the one accepted variant whose branch leaves it
        // unchanged.
        int outputPrefix = 4;
        int hashValue;
        // Each hash maps to the integer written as the params' hash value; these integers are not
        // in digest-size order, so each pair must stay as it is.
        if (HashType.SHA1.equals(hashType)) {
            hashValue = 3;
        } else if (HashType.SHA224.equals(hashType)) {
            hashValue = 7;
        } else if (HashType.SHA256.equals(hashType)) {
            hashValue = 5;
        } else if (HashType.SHA384.equals(hashType)) {
            hashValue = 4;
        } else {
            if (!HashType.SHA512.equals(hashType)) {
                throw new GeneralSecurityException("Unable to serialize HashType ".concat(String.valueOf(hashType)));
            }
            hashValue = 6;
        }
        paramsBuilder.setHashValue(hashValue);
        formatBuilder.setParams(paramsBuilder.build());
        formatBuilder.setKeySize(hmacParameters.keySizeBytes);
        templateBuilder.setValue(formatBuilder.build().toByteString());
        Variant variant = hmacParameters.variant;
        if (Variant.TINK.equals(variant)) {
            outputPrefix = 2;
        } else if (Variant.CRUNCHY.equals(variant)) {
            outputPrefix = 5;
        } else if (!Variant.NO_PREFIX.equals(variant)) {
            if (!Variant.LEGACY.equals(variant)) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
            }
            outputPrefix = 3;
        }
        templateBuilder.setOutputPrefixValue(outputPrefix);
        KeyTemplateProto template = templateBuilder.build();
        return new TemplateSerialization(template);
    }

    /**
     * Produces a bytes resource holding the GIF's encoded data. The buffer is a read-only view
     * with its own position, so reading it leaves the source buffer's position and limit
     * unchanged.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        ByteBuffers.SafeArray safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            safeArray = new ByteBuffers.SafeArray(array, arrayOffset, limit);
        } else {
            safeArray = null;
        }
        byte[] bytes;
        // The backing array is handed over directly only when a SafeArray exists and spans the
        // whole array from offset 0; otherwise a copy is made.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            bytes = buffer.array();
        } else {
            // Copy the contents when the backing array cannot be used directly.
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            // The copy covers indices 0 up to limit, regardless of the buffer's current position.
            bytes = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(bytes);
        }
        return new BytesResource(bytes);
    }


    /**
     * Returns a cursor to execute a query on the statistics table
     */
    public static Cursor queryStatistic(SQLiteDatabase db, int statistic) {
        String[] projection = {
                "value"
        };
        String selection = "statistic_name = ?";
        String statisticName;
        // Codes: 0 is failed_requests, 1 total_requests and 2 last_successful_request_time; any
        // other value, including 3 or a negative one, selects completed_requests. The caller owns
        // the returned cursor and must close it.
        switch (statistic) {
            case 0:
                statisticName = "failed_requests";
                break;
            case 1:
                statisticName = "total_requests";
                break;
            case 2:
                statisticName = "last_successful_request_time";
                break;
            default:
                statisticName = "completed_requests";
        }
        String[] selectionArgs = {statisticName};
        return db.query(
                "offline_signal_statistics",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
    }

    /**
     * Maps a status code to a result code.
     */
    public static int mapStatusCode(int resultCode) {
        int result;
        // Example: 1000 maps to 1001, while an unlisted code such as 2 maps to 0.
        switch (resultCode) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 1000:
                result = 1001;
                break;
            default:
                result = 0;
        }
        return result;
    }


    /**
     * Returns (base ^ exp) % 1073807359, computed by repeated squaring.
     */
    public static long modPow(long base, int exp) {
        final long m = 1_073_807_359;
        // Requires exp >= 1; the recursion halves exp until it reaches 1, where base is returned
        // unreduced. Keeping base below 1073807359 (about 2^30) keeps base * base under 2^60,
        // within a long.
        if (exp == 1) {
            return base;
        }

        // Squares the base and halves exp; an odd exp multiplies one extra base back in. Example:
        // modPow(3, 5) = modPow(9, 2) * 3 = modPow(81, 1) * 3 = 243, which is 3^5.
        if ((exp & 1) == 0) {
            return (modPow((base * base) % m, exp >> 1) % m)
                    % m;
        } else {
            return (((modPow((base * base) % m, exp >> 1) % m)
                    % m)
                    * base)
                    % m;
        }
    }

    @Override
    public Handle getEmptyHandle() {
        // Returns null, so callers of this provider must handle a missing handle.
        return null;
    }

    @Override
    public Object fromJson(JSONObject json) {
        // Each call wraps the given JSON object in a new JsonConfig.
        return new JsonConfig(json);
    }

    @Override
    public void releaseResources(Object resources) {
        ((AdResource) resources).release();
    }

    @Override
    public Object scaleDimension(JsonReader jsonValue, float scale) throws JsonReadException {
        // Reads a float, scales it and rounds half up to an int that is boxed; for example 1.3 at
        // scale 1.5 is 1.95 and becomes 2.
        return Math.round(JsonValues.readFloat(jsonValue) * scale);
    }

    @Override
    public Object construct() {
        // Returns a fresh empty list on every call, so constructed objects never share one.
        return new ArrayList<>();
    }
}
