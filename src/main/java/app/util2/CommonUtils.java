/*
 * Collects unrelated static helpers with one class that also implements several image and cache
 * interfaces. The instance members keep no state: the entry factories copy fields from a CacheKey
 * into a new RecordItem, and every bitmap store or lookup holds nothing and returns null or false.
 * The static side covers several areas: Android Log wrappers under an "unknown:" tag prefix,
 * coroutine and channel helpers, checked parsing of system properties, HTTP parameter lookups,
 * color math, range and search helpers, and constant tables of attribute ids and event names. The
 * only mutable static state is depth, instance and the two volatile logging references.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import api.ApiException;
import api.ResolvableApiException;
import base.Lazy;
import base.SafePublicationLazy;
import base.SynchronizedLazy;
import kotlin.Unit;
import base.UnsafeLazy;
import bytes.ByteString;
import channels.ChannelLike;
import checks.Checks;
import collections.CollectionUtils;
import kotlin.collections.IntIterator;
import color.WhitePoint;
import compat.ContextCompat;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Job;
import decode.ImageConfig;
import decode.ImageResult;
import errors.NoWhenBranchMatchedException;
import flags.ServiceContract;
import flags.ServiceRegistry;
import framecache.CacheListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import graphics.ColorUtils;
import holders.ResultHolder;
import http.HttpParams;
import imaging.ImageSize;
import keys.ImageUri;
import layout.LayoutNode;
import app.ui.ImageLoader;
import logging.LogSink;
import logging.Logger;
import platform.Suppression;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import references.BitmapReference;
import app.keys.CacheKey;
import kotlin.ResultKt;
import sources.ImageSource;
import tasks.TaskRunner;
import theme.ThemeAttrs;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.p9_2;
import com.parfois.linky.R;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlinx.coroutines.internal.UndeliveredElementException;

/**
 * Instance members either build plain value objects from their arguments or act as an empty bitmap
 * cache, so the same object can be passed wherever any of the implemented interfaces is expected.
 */
public class CommonUtils implements ImageService, CacheListener, ServiceContract, ImageLoader, ResultHolder, TaskRunner, ImageSource {
    /**
     * Both shared instances are plain no-argument objects created in the static block, so they
     * behave the same way.
     */
    public static final CommonUtils DEFAULT_INSTANCE;
    public static final CommonUtils SECONDARY_INSTANCE;
    public static final int DEFAULT_FLAG = 0;
    public static final Object[] EMPTY_OBJECT_ARRAY;
    public static CommonUtils instance;

    /**
     * Volatile, so a logger written by one thread is seen by readers on other threads without
     * further locking.
     */
    public static volatile Logger sharedLogger;
    public static volatile LogSink sharedSink;
    /**
     * Changed here only by decrementDepth, which never takes it below zero.
     */
    public static int depth;

    /**
     * Each attribute table keeps its ids in a fixed order, and the order is set in the static
     * block.
     */
    public static final int[] CIRCLE_PAGE_INDICATOR_ATTRS;
    public static final String[] EVENT_NAMES;
    public static final String[] IMPRESSION_EVENT_NAMES;
    public static final String[] EVENT_SHORT_NAMES;
    public static final String[] ECOMMERCE_EVENT_NAMES;
    /**
     * Zero-length arrays that can be handed out as empty results without a new allocation each
     * time.
     */
    public static final Continuation[] EMPTY_CONTINUATIONS;
    public static final int[] EMPTY_INT_ARRAY;
    public static final int[] PROGRESS_WHEEL_ATTRS;
    public static final WhitePoint ILLUMINANT_C;
    public static final WhitePoint ILLUMINANT_D50;
    public static final WhitePoint ILLUMINANT_D60;
    public static final WhitePoint ILLUMINANT_D65;
    public static final float[] ILLUMINANT_D50_XYZ;
    public static final int[] REALTIME_BLUR_ATTRS;
    public static final int[] SLIDING_PANEL_ATTRS;
    public static final int[] PAGER_INDICATOR_ATTRS;

    public CommonUtils() {
    }

    public CommonUtils(LayoutNode layoutNode) {
        Checks.checkParam(layoutNode, "layoutNode");
        ResultKt.throwOnFailure(null);
    }

    @Override
    public RecordItem newEntry(CacheKey key, Object payload) {
        // Keys the record by the URI's string form and copies the size; the payload is set after
        // construction, and createEntry does exactly the same.
        RecordItem entry = new RecordItem(key.uri.toString(), key.width, key.height, null, null);
        entry.payload = payload;
        return entry;
    }

    @Override
    public ImageUri wrapRequestUri(CacheKey key, Object payload) {
        // The payload is ignored, and the URI goes through the same wrapping as wrapUri.
        return wrapUri(key.uri);
    }

    @Override
    public ImageResult copyConfig(ImageConfig source) {
        // Copies the four fields one to one into a new ImageResult.
        return new ImageResult(source.source, source.width, source.quality, source.flags);
    }

    @Override
    public Object createMap() {
        // With no comparator the skip list orders keys by natural ordering, so inserted keys must
        // be Comparable; it allows concurrent reads and writes without outside locking.
        return new ConcurrentSkipListMap();
    }

    @Override
    public RecordItem createEntry(CacheKey cacheKey, Object payload) {
        RecordItem entry = new RecordItem(cacheKey.uri.toString(), cacheKey.width, cacheKey.height, null, null);
        entry.payload = payload;
        return entry;
    }

    @Override
    public BitmapReference getPendingBitmap() {
        // The cache never holds a bitmap, so every lookup here and below returns null or false.
        return null;
    }

    @Override
    public BitmapReference getCachedBitmap() {
        return null;
    }

    @Override
    public void putBitmap(int index, BitmapReference bitmapReference) {
        // Only the argument is checked; the reference is not kept.
        Checks.checkParam(bitmapReference, "bitmapReference");
    }

    @Override
    public ImageUri wrapUri(Uri uri) {
        return new ImageUri(uri.toString());
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean hasBitmap(int index) {
        return false;
    }

    @Override
    public BitmapReference getBitmap(int index) {
        return null;
    }

    @Override
    public void releaseBitmap(int index, BitmapReference bitmapReference) {
        Checks.checkParam(bitmapReference, "bitmapReference");
    }

    @Override
    public Object get() {
        List entries = ServiceRegistry.ENTRIES;
        return p9_2.s.a().a();
    }

    /**
     * Wall-clock time, which can jump when the device clock is changed.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, counting deep sleep, and not affected by clock changes, so it suits
     * measuring intervals.
     */
    public long elapsedRealtimeMillis() {
        return android.os.SystemClock.elapsedRealtime();
    }

    static {
        CIRCLE_PAGE_INDICATOR_ATTRS = new int[]{android.R.attr.orientation, android.R.attr.background, R.attr.centered,
                R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
        DEFAULT_INSTANCE = new CommonUtils();
        // EVENT_NAMES and EVENT_SHORT_NAMES both hold 33 entries paired by index, for example
        // "error" with "_err"; the four app_store names map to themselves and two entries share
        // "_cmp", so a short name does not always lead back to one full name.
        EVENT_NAMES = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
                "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove",
                "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
                "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open",
                "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
                "notification_open", "notification_receive", "os_update", "session_start",
                "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
                "ga_extra_parameter", "firebase_campaign"};
        IMPRESSION_EVENT_NAMES = new String[]{"ad_impression"};
        EVENT_SHORT_NAMES = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui",
                "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
                "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
                "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
        // Twenty commerce event names, kept apart from the general event table.
        ECOMMERCE_EVENT_NAMES = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info",
                "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item",
                "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion",
                "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress",
                "select_content", "view_search_results"};
        EMPTY_CONTINUATIONS = new Continuation[0];
        EMPTY_INT_ARRAY = new int[0];
        EMPTY_OBJECT_ARRAY = new Object[]{};
        SECONDARY_INSTANCE = new CommonUtils();
        PROGRESS_WHEEL_ATTRS = new int[]{R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime,
                R.attr.matProg_barWidth, R.attr.matProg_circleRadius, R.attr.matProg_fillRadius,
                R.attr.matProg_linearProgress, R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor,
                R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed};
        ILLUMINANT_C = new WhitePoint(0.31006F, 0.31616F);
        ILLUMINANT_D50 = new WhitePoint(0.34567F, 0.3585F);
        ILLUMINANT_D60 = new WhitePoint(0.32168F, 0.33767F);
        ILLUMINANT_D65 = new WhitePoint(0.31271F, 0.32902F);
        // XYZ values with Y scaled to 1.0, the form used to normalize other tristimulus values.
        ILLUMINANT_D50_XYZ = new float[]{0.964212F, 1.0F, 0.825188F};
        REALTIME_BLUR_ATTRS = new int[]{R.attr.realtimeBlurRadius, R.attr.realtimeDownsampleFactor,
                R.attr.realtimeOverlayColor};
        SLIDING_PANEL_ATTRS = new int[]{R.attr.umanoAnchorPoint, R.attr.umanoClipPanel, R.attr.umanoDragView,
                R.attr.umanoFadeColor, R.attr.umanoFlingVelocity, R.attr.umanoInitialState, R.attr.umanoOverlay,
                R.attr.umanoPanelHeight, R.attr.umanoParallaxOffset, R.attr.umanoScrollInterpolator,
                R.attr.umanoScrollableView, R.attr.umanoShadowHeight};
        PAGER_INDICATOR_ATTRS = new int[]{R.attr.spi_dotColor, R.attr.spi_dotSelectedColor,
                R.attr.spi_dotSelectedSize, R.attr.spi_dotSize, R.attr.spi_dotSpacing, R.attr.spi_looped,
                R.attr.spi_visibleDotCount, R.attr.spi_visibleDotThreshold};
    }


    /**
     * A CompletedExceptionally is turned into a failure result holding its cause. Any other object is
     * returned as it is.
     */
    public static final Object unwrapValue(Object object) {
        return object instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) object).cause) : object;
    }

    /**
     * A time of zero or less returns Unit at once without suspending; otherwise the caller gets
     * COROUTINE_SUSPENDED and is resumed later through the continuation.
     */
    public static final Object delay(long timeMillis, Continuation continuation) {
        if (timeMillis <= 0L) {
            return Unit.INSTANCE;
        }
        // The continuation is intercepted first so a later resume goes through the context's
        // dispatcher and not the caller's thread.
        CancellableContinuationImpl cont = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // Links the continuation to the surrounding job before any resume is scheduled, so
        // cancelling the job can end the wait.
        cont.initCancellability();
        // Long.MAX_VALUE schedules no resume at all, so the coroutine waits until it is cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            CoroutineContext.Element element = cont.getContext().get(key);
            Delay delay;
            // A dispatcher that implements Delay does its own timing; otherwise the default delay
            // handles the wait.
            if (element instanceof Delay) {
                delay = (Delay) element;
            } else {
                delay = null;
            }
            (delay == null ? DefaultExecutorKt.getDefaultDelay() : delay).scheduleResumeAfterDelay(timeMillis, cont);
        }

        // The suspension marker is passed up unchanged; any other result means the wait already
        // finished, and Unit is returned.
        Object result = cont.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Holds a compact list: null means empty, one element is stored bare, and two or more live in
     * an ArrayList; for example null plus a gives a, a plus b gives a new list [a, b], and adding
     * c to that list changes it in place.
     */
    public static final Object appendToList(Object list, kotlinx.coroutines.internal.LockFreeLinkedListNode element) {
        Object result;
        if (list == null) {
            result = element;
        } else if (list instanceof ArrayList) {
            ((ArrayList) list).add(element);
            result = list;
        } else {
            ArrayList items = new ArrayList(4);
            items.add(list);
            items.add(element);
            result = items;
        }

        return result;
    }

    /**
     * Priority 6 is Log.ERROR, and the stack trace follows the message after a newline.
     */
    public static void logErrorWithStack(Class type, String message, IOException e) {
        Log.println(6, "unknown:" + type.getSimpleName(), message + "\n" + Log.getStackTraceString(e));
    }

    /**
     * A null Locale makes String.format apply no localization to numbers.
     */
    public static void logErrorFormatted(Class type, String message, Object... params) {
        String typeName = type.getSimpleName();
        String msg = String.format(null, message, Arrays.copyOf(params, params.length));
        Log.println(6, "unknown:" + typeName, msg);
    }

    public static void logErrorFormattedTag(String tag, String message, Object... params) {
        String msg = String.format(null, message, Arrays.copyOf(params, params.length));
        Log.println(6, "unknown:" + tag, msg);
    }

    /**
     * Despite its name it writes at priority 6, the same level as the error helpers.
     */
    public static void logDebug(Class type, String message) {
        String typeName = type.getSimpleName();
        Log.println(6, "unknown:" + typeName, message);
    }

    public static void logDebugFormatted(String message, Object first, Object second, Object third) {
        if (isLoggable(2)) {
            String msg = String.format(null, message, new Object[]{first, second, third});
        }
    }

    /**
     * Only levels 5 and above pass, so 5 gives true and 2 gives false.
     */
    public static boolean isLoggable(int level) {
        return 5 <= level;
    }

    public static void logWarningFormatted(Class type, String message, Object... params) {
        String typeName = type.getSimpleName();
        String msg = String.format(null, message, Arrays.copyOf(params, params.length));
        Log.println(5, "unknown:" + typeName, msg);
    }

    /**
     * The level check always passes here, so the message is formatted and logged with
     * PipelineLog's simple name as the tag.
     */
    public static void logWarningIfLoggable(Exception exception, String message, Object... params) {
        if (isLoggable(5)) {
            logWarningWithStack(PipelineLog.class, String.format(null, message, Arrays.copyOf(params, params.length)), exception);
        }
    }

    /**
     * Priority 5 is Log.WARN, with the stack trace appended after a newline.
     */
    public static void logWarningWithStack(Class type, String message, Exception e) {
        String typeName = type.getSimpleName();
        Log.println(5, "unknown:" + typeName, message + "\n" + Log.getStackTraceString(e));
    }

    public static void logWarningFormattedTag(String tag, String message, Object... params) {
        String msg = String.format(null, message, Arrays.copyOf(params, params.length));
        Log.println(5, "unknown:" + tag, msg);
    }

    public static void logThrowableError(String tag, String message, Throwable e) {
        Log.println(6, "unknown:" + tag, message + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Gives the runtime class's simple name, which is empty for anonymous classes.
     */
    public static final String getSimpleClassName(Object value) {
        Checks.checkParam(value, "$this$tag");
        return value.getClass().getSimpleName();
    }

    /**
     * Maps 0 to 6 onto 1 to 7, and any other input, such as 7 or -1, onto 0.
     */
    public static int incrementOrZero(int state) {
        byte fallback = 0;
        byte result;
        switch (state) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
            case 5:
                result = 6;
                break;
            case 6:
                result = 7;
                break;
            default:
                result = fallback;
        }

        return result;
    }

    /**
     * A call at zero does nothing, so depth stays non-negative.
     */
    public static void decrementDepth() {
        int current = depth;
        if (current > 0) {
            current--;
            depth = current;
        }
    }

    public static final void addSuppressedException(Throwable suppressedBy, Throwable exception) {
        Checks.checkParam(suppressedBy, "<this>");
        Checks.checkParam(exception, "exception");
        // Throwable.addSuppressed rejects a throwable added to itself, so that case is skipped.
        if (suppressedBy != exception) {
            Suppression suppression = Suppression.instance;
            suppression.addSuppressed(suppressedBy, exception);
        }
    }

    /**
     * Lets failures from several elements build up in one exception: the caller passes the
     * returned value back in for the next element.
     */
    public static final UndeliveredElementException callOnUndeliveredElement(Function1 handler, Object element, UndeliveredElementException prev) {
        try {
            handler.invoke(element);
        } catch (Throwable e) {
            // Starts a new wrapper when none exists yet or when the throwable is already the
            // earlier one's cause; otherwise the new failure is attached to the existing exception
            // as suppressed.
            if (prev == null || prev.getCause() == e) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, e);
            }
            addSuppressedException(prev, e);
        }

        // When the handler succeeds, the earlier exception, possibly null, comes back unchanged.
        return prev;
    }

    public static boolean equalsNullSafe(Object o1, Object o2) {
        // True for the same reference or two nulls; a null first value against a non-null second
        // gives false.
        return o1 == o2 ? true : (o1 != null ? o1.equals(o2) : false);
    }

    /**
     * A null cause cancels with null, a CancellationException is passed through as it is, and any
     * other throwable is wrapped in a new CancellationException that keeps it as the cause.
     */
    public static final void cancelConsumed(ChannelLike channel, Throwable cause) {
        CancellationException cancellation;
        CancellationException existing;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                existing = (CancellationException) cause;
            } else {
                existing = null;
            }

            if (existing != null) {
                cancellation = existing;
            } else {
                CancellationException created = new CancellationException("Channel was consumed, consumer had failed");
                created.initCause(cause);
                cancellation = created;
            }
        } else {
            cancellation = null;
        }

        channel.cancel(cancellation);
    }

    /**
     * Null sorts before every non-null value and equal references compare as 0, so
     * compareNullable(null, "a") gives -1.
     */
    public static final int compareNullable(Comparable first, Comparable other) {
        if (first == other) {
            return 0;
        } else if (first == null) {
            return -1;
        } else {
            return other == null ? 1 : first.compareTo(other);
        }
    }

    /**
     * A context with no Job returns normally; a job that is no longer active, whether cancelled or
     * completed, throws its cancellation exception.
     */
    public static final void throwIfJobFailed(CoroutineContext context) {
        Job job = (Job) context.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            // Upper-casing settles most pairs; lower-casing the upper forms also matches letters
            // whose upper-case forms differ but whose lower-case forms agree.
            char upper1 = Character.toUpperCase(char1);
            char upper2 = Character.toUpperCase(char2);
            return upper1 != upper2 && Character.toLowerCase(upper1) != Character.toLowerCase(upper2) ? false : true;
        }
    }

    /**
     * isSpaceChar also accepts Unicode space separators such as the no-break space, which
     * isWhitespace rejects.
     */
    public static final boolean isWhitespaceChar(char c) {
        char ch = c;
        boolean bl = Character.isWhitespace(ch);
        if (bl || Character.isSpaceChar(ch)) {
            return true;
        }
        return false;
    }

    /**
     * An unset property returns defaultValue with no range check; a set value must parse as a
     * decimal long and fall within minValue..maxValue inclusive, or an IllegalStateException names
     * the property.
     */
    public static final long getLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        int propsMarker = kotlinx.coroutines.internal.SystemPropsKt.getAVAILABLE_PROCESSORS();
        String value = null;
        // A SecurityException while reading is treated the same as an unset property.
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }

        if (value != null) {
            checkRadix(10);
            int length = value.length();
            Long parsed;
            parse:
            {
                invalid:
                {
                    // An empty string falls through to the invalid case.
                    if (length != 0) {
                        char firstChar = value.charAt(0);
                        long limit = -9223372036854775807L;
                        int index;
                        boolean negative;
                        // A first character below '0' can only be a sign; a letter or other
                        // character above '9' is rejected later by Character.digit in the loop.
                        if (Checks.compareChars(firstChar, 48) < 0) {
                            // A lone "+" or "-" has no digits and is invalid.
                            if (length == 1) {
                                break invalid;
                            }

                            // A minus sign allows the limit to reach Long.MIN_VALUE, so
                            // "-9223372036854775808" parses even though its positive form would
                            // overflow.
                            if (firstChar == '-') {
                                negative = true;
                                limit = Long.MIN_VALUE;
                                index = 1;
                            } else if (firstChar == '+') {
                                negative = false;
                                index = 1;
                            } else {
                                break invalid;
                            }
                        } else {
                            negative = false;
                            index = 0;
                        }

                        // The digits are accumulated as a negative number; limit / 10 is computed only when needed
                        long result = 0L;
                        long multmin = -256204778801521550L;
                        while (index < length) {
                            int digit = Character.digit((int) value.charAt(index), 10);
                            if (digit < 0) {
                                break invalid;
                            }

                            // The starting bound is a marker; the first time the running value
                            // drops below it, the bound is recomputed as limit / 10, and dropping
                            // below that one means the next multiply would overflow.
                            if (result < multmin) {
                                if (multmin != -256204778801521550L) {
                                    break invalid;
                                }
                                multmin = limit / 10;
                                if (result < multmin) {
                                    break invalid;
                                }
                            }

                            long shifted = result * 10;
                            // Rejects the digit if subtracting it would pass the limit.
                            if (shifted < limit + (long) digit) {
                                break invalid;
                            }
                            result = shifted - (long) digit;
                            index++;
                        }

                        // For example "42" builds -4 and then -42, and the sign is flipped back to
                        // 42; "-5" keeps -5.
                        parsed = negative ? result : -result;
                        break parse;
                    }
                }
                parsed = null;
            }

            if (parsed == null) {
                throw new IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + value + '\'');
            }

            long lngx = parsed;
            // Both ends are inclusive, so a value equal to minValue or maxValue is accepted.
            if (!(minValue <= lngx && lngx <= maxValue)) {
                throw new IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + lngx + '\'');
            }
            return lngx;
        }

        return defaultValue;
    }

    /**
     * Every bound and the default fit in an int, so the cast never truncates; for example a mask
     * of 12 gives the range 1..Integer.MAX_VALUE, and a property value of "0" then fails the range
     * check.
     */
    public static int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int defaultsMask) {
        // Bits 4 and 8 of the mask select the default minimum and maximum
        return (int) getLongProperty(propertyName, (long) defaultValue,
                (defaultsMask & 4) != 0 ? 1 : (long) minValue,
                (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : (long) maxValue);
    }

    /**
     * The first string must be as long as the second or one longer, and characters alternate
     * starting with the first, so ("ace", "bd") gives "abcde" while ("ab", "abc") throws.
     */
    public static String interleave(String first, String second) {
        int diff = first.length() - second.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder sb = new StringBuilder(first.length() + second.length());
        int i = 0;
        for (int length = first.length(); i < length; ++i) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Every method name except "GET" and "HEAD" is treated as having a body.
     */
    public static final boolean hasRequestBody(String method) {
        Checks.checkParam(method, "method");
        Object result;
        if (!Checks.equal(method, "GET") && !Checks.equal(method, "HEAD")) {
            result = true;
        } else {
            result = false;
        }

        return (boolean) result;
    }

    /**
     * The total is the largest duration plus start delay: animators of 300 ms with 100 ms delay
     * and 250 ms with none give 400 ms for the placeholder.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList animators) {
        long totalDuration = 0L;

        for (int i = animators.size() - 1; i >= 0; --i) {
            Animator animator = (Animator) animators.get(i);
            long localTotalDuration = totalDuration;
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(localTotalDuration, animator.getDuration() + startDelay);
        }

        // An empty animator as long as the longest child keeps the set running for the full duration
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        // The placeholder is inserted at the front of the caller's list, so that list is changed.
        animators.add(0, placeholder);
        animatorSet.playTogether(animators);
    }

    public static String getCredentialCharset(HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        String charset = (String) params.getParameter("http.auth.credential-charset");
        // When no charset is set, "US-ASCII" is used.
        return charset == null ? "US-ASCII" : charset;
    }

    public static int getSocketTimeout(HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            return params.getIntParameter(0, "http.socket.timeout");
        }
    }

    /**
     * Parsing as a long lets too-large values clamp instead of failing: "3000000000" gives
     * Integer.MAX_VALUE, "-7" gives 0, and "abc" or null gives defaultValue.
     */
    public static int parseIntClamped(int defaultValue, String value) {
        try {
            long parsedByte = Long.parseLong(value);
            return parsedByte > 2147483647L ? Integer.MAX_VALUE : (parsedByte < 0L ? 0 : (int) parsedByte);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns true when relative luminance is above 50 percent, so white gives Y = 100 and true,
     * black gives 0, and mid grey (128) gives about 21.6 and false; a color value of 0 returns
     * false at once, and alpha is ignored.
     */
    public static boolean isColorDark(int color) {
        if (color != 0) {
            ThreadLocal tempArray = ColorUtils.TEMP_ARRAY;
            // A per-thread scratch array avoids allocating on each call; X, Y and Z are written
            // into it, but only Y decides the result.
            double[] xyz = (double[]) tempArray.get();
            if (xyz == null) {
                xyz = new double[3];
                tempArray.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // The array comes from shared thread-local state, so its length is checked before
            // writing three values.
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            double redFraction = red / 255.0;
            double linearRed;
            // Undoes the sRGB transfer curve, linear below 0.04045 and a 2.4 power above, and the
            // same is done for green and blue.
            if (redFraction < 0.04045) {
                linearRed = redFraction / 12.92;
            } else {
                linearRed = Math.pow((redFraction + 0.055) / 1.055, 2.4);
            }
            double greenFraction = green / 255.0;
            double linearGreen;
            if (greenFraction < 0.04045) {
                linearGreen = greenFraction / 12.92;
            } else {
                linearGreen = Math.pow((greenFraction + 0.055) / 1.055, 2.4);
            }
            double blueFraction = blue / 255.0;
            double linearBlue;
            if (blueFraction < 0.04045) {
                linearBlue = blueFraction / 12.92;
            } else {
                linearBlue = Math.pow((blueFraction + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStaleCheckEnabled(HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            return params.getBooleanParameter("http.connection.stalecheck", true);
        }
    }

    /**
     * Builds "name_WxH", for example "thumb_200x100".
     */
    public static String namedRef(String name, ImageSize size) {
        return String.format("%1$s_%2$dx%3$d", name, size.width, size.height);
    }

    public static final void checkRadix(int radix) {
        // Radixes from 2 to 36 inclusive are accepted.
        if (!(new IntRange(2, 36)).contains(radix)) {
            String message = "radix " + radix + " was not in valid range " + new IntRange(2, 36);
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The step size must be positive, and the direction comes from the range, so a descending
     * range gets a negated step; 1..10 with step 3 gives 1, 4, 7, 10.
     */
    public static final IntProgression stepProgression(IntRange range, int step) {
        Checks.checkParam(range, "<this>");
        boolean positive = step > 0;
        Integer boxedStep = step;
        Checks.checkParam(boxedStep, "step");
        if (!positive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        }
        int newStep = range.getStep() <= 0 ? -step : step;
        return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), newStep);
    }

    public static ApiException toApiException(Status status) {
        // A non-null u field on the status selects the resolvable subclass.
        if (status.u != null) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    /**
     * A resolved attribute that points to a resource (non-zero resourceId) is looked up as a
     * color; otherwise its data holds the color literally, and an unresolved attribute gives
     * defaultColor.
     */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = ThemeAttrs.resolve(context, attr);
        Integer color;
        if (value != null) {
            int resourceId = value.resourceId;
            int resolved;
            if (resourceId != 0) {
                Object lock = ContextCompat.LOCK;
                resolved = ContextCompat.ColorLookup.getColor(context, resourceId);
            } else {
                resolved = value.data;
            }
            color = resolved;
        } else {
            color = null;
        }
        return color != null ? color.intValue() : defaultColor;
    }

    public static int resolveColorOrThrow(View view, int attr) {
        Context context = view.getContext();
        // Unlike resolveColor there is no fallback: a failed lookup goes to resolveOrThrow, which
        // is passed the view's canonical class name.
        TypedValue value = ThemeAttrs.resolveOrThrow(attr, view.getContext(), view.getClass().getCanonicalName());
        int resourceId = value.resourceId;
        int resolved;
        if (resourceId != 0) {
            Object lock = ContextCompat.LOCK;
            resolved = ContextCompat.ColorLookup.getColor(context, resourceId);
        } else {
            resolved = value.data;
        }
        return resolved;
    }

    /**
     * Scales the overlay's own alpha by the fraction and rounds it, so alpha 128 at 0.25 becomes
     * 32, then composites the result over the background.
     */
    public static int layerColor(float alphaFraction, int backgroundColor, int overlayColor) {
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alphaFraction)),
                backgroundColor);
    }

    public static final Lazy createLazy(int mode, Function0 initializer) {
        androidx.activity.a0_2.j(mode, "mode");
        if (mode == 0) {
            throw null;
        }
        // Modes 1, 2 and 3 choose synchronized, safe-publication and unsynchronized lazies; any
        // higher mode throws NoWhenBranchMatchedException.
        int index = mode - 1;
        Lazy lazy;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                lazy = new UnsafeLazy<>(initializer);
            } else {
                lazy = new SafePublicationLazy<>(initializer);
            }
        } else {
            lazy = new SynchronizedLazy<>(initializer);
        }
        return lazy;
    }

    /**
     * Returns the index of the first character found in the set, or input.length() when none is
     * found; ("a=b;c" from 0, set ";=") gives 1.
     */
    public static int findFirstOf(int position, String input, String characters) {
        for (; position < input.length() && characters.indexOf(input.charAt(position)) == -1; position++) {
        }
        return position;
    }

    /**
     * Only space and tab are skipped, so "  \tx" gives 3, and other whitespace stops the scan.
     */
    public static int skipSpacesAndTabs(int position, String input) {
        for (; position < input.length(); position++) {
            char charAt = input.charAt(position);
            if (charAt != ' ' && charAt != '\t') {
                break;
            }
        }
        return position;
    }

    // Converts the long's bits, read as an unsigned value, to a double
    public static final double unsignedToDouble(long value) {
        // The top 53 bits fit a double exactly and are scaled back by 2048 before the low 11 bits
        // are added; -1L becomes about 1.8446744073709552E19.
        return (double) (value >>> 11) * 2048 + (value & 0x7ffL);
    }

    public static final IntRange until(int from, int to) {
        // Subtracting 1 from Integer.MIN_VALUE would wrap around, so that bound returns an empty
        // range; otherwise until(0, 3) gives 0..2 and until(0, 0) is empty.
        if (to <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.Companion.getEMPTY();
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    /**
     * Children are listed in index order, and the list is sized from the range before filling.
     */
    public static final ArrayList getChildViews(ViewGroup viewGroup) {
        Checks.checkParam(viewGroup, "$this$views");
        IntProgression indices = until(0, viewGroup.getChildCount());
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(indices));
        Iterator iterator = indices.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            list.add(viewGroup.getChildAt(((IntIterator) iterator).nextInt()));
        }
        return list;
    }

    public static String basicCredentials(String username, String password) {
        try {
            // Encodes "user:pass" as ISO-8859-1 and Base64, so ("user", "pass") gives "Basic
            // dXNlcjpwYXNz".
            return "Basic " + ByteString.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError();
        }
    }

    /**
     * Searches only the first size elements, which must be sorted ascending; a miss returns the
     * bitwise complement of the insertion point, so [1, 3, 5] searched for 4 gives ~2, which is
     * -3.
     */
    public static final int binarySearch(int size, int value, int[] array) {
        Checks.checkParam(array, "<this>");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }



    /**
     * A NaN value fails both comparisons and comes back unchanged; reversed bounds throw before
     * any clamping.
     */
    public static final double coerceIn(double value, double minimum, double maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Same rules as the double version: reversed bounds throw, and NaN passes through.
     */
    public static final float coerceIn(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * coerceIn(15, 0, 10) gives 10, and coerceIn(-3, 0, 10) gives 0.
     */
    public static final int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }
}
