/*
 * Packs many small, unrelated callback and adapter roles into one class. Each constructor sets
 * kind and stores its two collaborators in first and second, and each interface method casts those
 * fields back to the types that its constructor stored. The methods h, k, q, invoke and toString
 * switch on kind to pick the branch for the constructor that was used. Every other method assumes
 * one fixed layout and does not check it, so calling it on an instance built by another
 * constructor throws ClassCastException. The roles include a SQLite query with bind arguments, a
 * streaming Base64 encoder, a bitmap encoder adapter, key creation over a key type manager,
 * sequential chaining of a batch of futures, and a measurement service that forwards each call to
 * one of two delegates chosen by a flag.
 */
package app.mediation.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.d3_2;
import com.google.android.gms.internal.ads.e2_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.f9_2;
import com.google.android.gms.internal.ads.g1_2;
import com.google.android.gms.internal.ads.k0_2;
import com.google.android.gms.internal.ads.k5_2;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.m2_2;
import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.s8_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.y0_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import signals.SignalAggregator;

import adsupport.ActionCallback;
import adsupport.AdConfiguration;
import adsupport.AdEventListener;
import adsupport.AdExecutors;
import adsupport.BatchCompletion;
import adsupport.BatchRunner;
import adsupport.ByteArraySource;
import adsupport.DataSource;
import adsupport.DatabaseTask;
import adsupport.DefaultFactory;
import adsupport.EngineHandle;
import adsupport.EntryFactory;
import adsupport.EntryStore;
import adsupport.EventDispatch;
import adsupport.FactoryHelper;
import adsupport.FailureEvent;
import adsupport.FailureFallback;
import adsupport.FailureListener;
import adsupport.FlagKey;
import adsupport.FlagRegistry;
import adsupport.Flags;
import adsupport.FutureBatch;
import adsupport.FutureResult;
import adsupport.ItemConsumer;
import adsupport.JsMessageHandler;
import adsupport.KeyData;
import adsupport.KeyDataBuilder;
import adsupport.KeyTypeManager;
import adsupport.LatencyRecorder;
import adsupport.ListItem;
import adsupport.ListPair;
import adsupport.ListenerRelay;
import adsupport.LoadCallback;
import adsupport.LoadCallbackProxy;
import adsupport.LocalStore;
import adsupport.MeasurementService;
import adsupport.MediationAdapterHolder;
import adsupport.MediationListener;
import adsupport.NativeAdDelegate;
import adsupport.NativeAdViewController;
import adsupport.PlaybackEvent;
import adsupport.PlaybackListener;
import adsupport.PrefixedSource;
import adsupport.ProtoBytes;
import adsupport.ProtoMessage;
import adsupport.ProtoParseException;
import adsupport.ReportBuilder;
import adsupport.ReportSender;
import adsupport.ReportTarget;
import adsupport.ResultCallback;
import adsupport.SettingsCallback;
import adsupport.SignalSource;
import adsupport.SourceFactory;
import adsupport.SourceStats;
import adsupport.TimingFlags;
import adsupport.ValueSource;

/**
 * Holds two values and dispatches each callback according to {@code kind}.
 */
public class DispatchHolder implements SupportSQLiteQuery, ResourceEncoder, inject.Provider, OnCompleteListener, ItemConsumer, LoadCallback, com.google.android.gms.ads.mediation.b_2, SourceFactory,
        s8_2, DatabaseTask, ActionCallback, ValueSource, MeasurementService, ResultCallback, NativeAdDelegate {
    /**
     * Selects the branch taken by the switching methods. Each constructor writes its own value,
     * except the single-int constructor, which takes the value from the caller.
     */
    public int kind;
    /**
     * What this holds depends on kind. For example, kind 1 keeps the SQL text here and kind 17
     * keeps the callback.
     */
    public Object first;
    /**
     * The partner of first. For example, kind 1 keeps the bind argument array here and kind 17
     * keeps the BatchRunner.
     */
    public Object second;

    /**
     * Only kinds 8 and 26 get dedicated setup. Every other value leaves second null and first an
     * empty HashMap, which is the layout toUnmodifiableMap expects.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                // 4096 is only the starting capacity; the buffer grows as the encoder writes into
                // it.
                this.first = new ByteArrayOutputStream(4096);
                // Flags 3 are NO_WRAP | NO_PADDING, so the text has no line breaks and no
                // trailing '=' padding; the encoder writes straight into first.
                this.second = new Base64OutputStream((ByteArrayOutputStream) this.first, 3);
                break;
            case 26:
                // The helper is built over the same factory instance that is stored in first.
                DefaultFactory factory = new DefaultFactory();
                this.first = factory;
                this.second = new FactoryHelper(factory);
                break;
            default:
                this.first = new HashMap<>();
                break;
        }
    }

    /**
     * Binds each element of the array in second to the program, choosing the bind call by the
     * element's runtime type.
     */
    @Override
    public void bindTo(SupportSQLiteProgram program) {
        Object[] args = (Object[]) this.second;
        // A null array, which the one-argument constructor passes, binds nothing, and getArgCount
        // then reports 0.
        if (args != null) {
            int length = args.length;
            int i = 0;
            while (i < length) {
                Object arg = args[i];
                // Incrementing before the bind turns the 0-based array index into SQLite's 1-based
                // parameter index, so args[0] binds at position 1.
                i++;
                if (arg == null) {
                    program.bindNull(i);
                } else if (arg instanceof byte[]) {
                    program.bindBlob(i, (byte[]) arg);
                } else if (arg instanceof Float) {
                    program.bindDouble(i, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    program.bindDouble(i, ((Double) arg).doubleValue());
                } else {
                    // Long, Integer, Short and Byte are all widened to a long; a Short of 7, for
                    // example, binds as 7L.
                    if (arg instanceof Long) {
                        program.bindLong(i, ((Long) arg).longValue());
                    } else if (arg instanceof Integer) {
                        program.bindLong(i, ((Integer) arg).intValue());
                    } else if (arg instanceof Short) {
                        program.bindLong(i, ((Short) arg).shortValue());
                    } else if (arg instanceof Byte) {
                        program.bindLong(i, ((Byte) arg).byteValue());
                    } else if (arg instanceof String) {
                        program.bindString(i, (String) arg);
                    } else if (arg instanceof Boolean) {
                        // Booleans are stored as integers: true binds 1 and false binds 0.
                        program.bindLong(i, ((Boolean) arg).booleanValue() ? 1L : 0L);
                    } else {
                        // Any other type, such as a Character, stops binding with this exception,
                        // and the arguments bound before it stay bound.
                        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                }
            }
        }
    }

    /**
     * Adapts a drawable resource to the bitmap encoder held in second. It takes the Bitmap out of
     * the BitmapDrawable, wraps it in a BitmapResource backed by the pool in first, and returns
     * whatever the delegate's encode returns.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        Resource drawableResource = (Resource) data;
        // The cast requires the resource to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((ResourceEncoder) this.second).encode(new BitmapResource(((BitmapDrawable) drawableResource.get()).getBitmap(), (BitmapPool) this.first), file, options);
    }

    /**
     * Delivers one stored failure to the given listener, taking payload and label from the
     * FailureEvent in first and the error from second. The same instance can notify any number of
     * listeners.
     */
    @Override
    public void notifyListener(Object target) {
        FailureEvent event = (FailureEvent) this.first;
        Throwable error = (Throwable) this.second;
        FailureListener listener = (FailureListener) target;
        Object payload = event.payload;
        String label = event.label;
        listener.onFailure((k5_2) payload, label, error);
    }

    /**
     * Sends an htmlLoaded message through the handler's channel under the name
     * sendMessageToNativeJs, tagged with the id taken from params.
     */
    @Override
    public void onLoadFinished(boolean success) {
        JsMessageHandler handler = (JsMessageHandler) this.first;
        Map params = (Map) this.second;
        // Fails fast with NullPointerException if no handler was stored.
        Objects.requireNonNull(handler);
        HashMap message = new HashMap<>();
        message.put("messageType", "htmlLoaded");
        // If params has no id key, the message carries a null id.
        message.put("id", (String) params.get("id"));
        handler.channel.send("sendMessageToNativeJs", message);
    }

    /**
     * Builds a new BackendRegistry on every call from the Context and the factory that the two
     * providers return; the registry itself is not cached.
     */
    @Override
    public Object get() {
        Context context = (Context) ((inject.Provider) this.first).get();
        Object contextFactory = ((inject.Provider) this.second).get();
        return new backend.BackendRegistry(context, (backend.ContextFactory) contextFactory);
    }

    /**
     * Reports a load failure. Kind 12 logs the adapter class with the failure's code, message and
     * domain, then notifies the listener in first through three callbacks. Every other kind only
     * forwards the parceled failure to the LoadCallbackProxy in first.
     */
    @Override
    public void h(ads.AdFailure failure) {
        switch (this.kind) {
            case 12:
                try {
                    String canonicalName = ((MediationAdapterHolder) this.second).adapter.getClass().getCanonicalName();
                    int code = failure.code;
                    String message = failure.message;
                    String domain = failure.domain;
                    // This is only a capacity hint. The fixed text appended below is 41 + 17 + 16
                    // = 74 characters, and 11 more fit the longest int, "-2147483648", giving 85.
                    // String.valueOf counts a null part as "null", which is 4 characters.
                    int capacity = String.valueOf(canonicalName).length() + 85 + String.valueOf(message).length() + String.valueOf(domain).length();
                    StringBuilder sb = new StringBuilder(capacity);
                    sb.append(canonicalName);
                    sb.append("failed to load mediation ad: ErrorCode = ");
                    sb.append(code);
                    sb.append(". ErrorMessage = ");
                    sb.append(message);
                    sb.append(". ErrorDomain = ");
                    sb.append(domain);
                    logging.AdLog.info(sb.toString());
                    ((MediationListener) this.first).onAdFailedWithError(failure.toParcel());
                    ((MediationListener) this.first).onAdFailedWithMessage(failure.code, failure.message);
                    ((MediationListener) this.first).onAdFailedWithCode(failure.code);
                } catch (RemoteException e) {
                    // A RemoteException from any of the three listener calls skips the calls after
                    // it and is logged rather than rethrown.
                    logging.AdLog.error("", e);
                }
                break;
            default:
                // Every kind other than 12 expects a LoadCallbackProxy in first.
                try {
                    ((LoadCallbackProxy) this.first).onLoadFailed(failure.toParcel());
                } catch (RemoteException e2) {
                    logging.AdLog.error("", e2);
                }
                break;
        }
    }

    /**
     * Starts a fetch on every SignalSource in the set held by first. It then passes the list of
     * pending results to t8_2, together with a SignalAggregator over the same list and the input,
     * to run on the executor in second.
     */
    public FutureResult collectSignals(Object input) {
        // Sized to the set, so the list never grows; results keep the set's iteration order, which
        // is also the order the aggregator receives.
        ArrayList list = new ArrayList<>(((Set) this.first).size());
        for (SignalSource source : (Set<SignalSource>) this.first) {
            FutureResult result = source.fetch();
            // The flag is read once per source. Each start time is taken after fetch has returned,
            // and LatencyRecorder is attached on the direct executor.
            if ((Boolean) TimingFlags.logLatency.value()) {
                long startTime = runtime.AdServices.instance.clock.elapsedTime();
                result.addListener(new LatencyRecorder(source, startTime), AdExecutors.direct);
            }
            list.add(result);
        }
        return t8_2.t(list).c(new SignalAggregator(list, input), (Executor) this.second);
    }

    /**
     * Handles a successful value. Kind 16 sends a report that carries the result string, and kind
     * 17 runs a batch of futures one after another. Every other kind calls t on the value with the
     * string in first and the map in second; kind 20, for example, passes "sendMessageToNativeJs"
     * and its params.
     */
    @Override
    public void k(Object value) {
        switch (this.kind) {
            case 16: {
                String result = (String) value;
                m2_2 holder = (m2_2) this.second;
                ReportSender sender = holder.u;
                ReportBuilder builder = holder.t;
                ReportTarget target = holder.r;
                AdConfiguration config = holder.s;
                // The report carries false, the URL from first and the result. q sends the same
                // report with a null result, so both outcomes produce a report.
                sender.send(builder.build(target, config, false, (String) this.first, result, config.reportUrls));
                return;
            }
            case 17: {
                FutureBatch batch = (FutureBatch) value;
                BatchRunner runner = (BatchRunner) this.second;
                List futures = batch.futures;
                s8_2 callback = (s8_2) this.first;
                // A null or empty list skips chaining and queues an EmptyResultTask for the
                // callback on the runner's executor.
                if (futures != null && !futures.isEmpty()) {
                    // Chain the futures so that each one runs after the previous one, failures included.
                    FutureResult chained = t8_2.k(null);
                    for (FutureResult next : (List<FutureResult>) futures) {
                        // Each pass wraps the chain built so far, first with a FailureFallback for
                        // the callback and then with a ChainStep for the next future, both on the
                        // runner's executor. With futures A, B and C, the ChainStep for C
                        // therefore sits outermost.
                        chained = t8_2.q(t8_2.o(chained, Throwable.class, new FailureFallback(callback), runner.executor), new chain.ChainStep(runner, callback, next), runner.executor);
                    }
                    BatchCompletion completion = new BatchCompletion(runner, callback);
                    Executor executor = runner.executor;
                    // Completion is attached once, after the loop, to the last link of the chain
                    // rather than to each future.
                    chained.addListener(new callbacks.CompletionRunner(chained, completion), executor);
                } else {
                    runner.executor.execute(new callbacks.EmptyResultTask(callback));
                }
                return;
            }
            default:
                ((e2_2) value).t((String) this.first, (Map) this.second);
                return;
        }
    }

    /**
     * Reads the alternateMeasurement flag on every call, so consecutive forwarded calls can reach
     * different delegates if the flag changes. True picks first and false picks second.
     */
    public MeasurementService selectDelegate() {
        FlagKey flag = Flags.alternateMeasurement;
        return (MeasurementService) (((Boolean) FlagRegistry.instance.reader.read(flag)).booleanValue() ? this.first : this.second);
    }

    /**
     * Parses the bytes as the key format, then validates them and creates a key through a new
     * FactoryHelper. A parse failure becomes a GeneralSecurityException naming the format class.
     */
    public ProtoMessage newKey(ProtoBytes serialized) {
        try {
            try {
                return keyFactoryHelper().parseValidateCreate(serialized);
            } catch (ProtoParseException e) {
                String name = ((Class) ((KeyTypeManager) this.first).keyFactory().keyFormatClass).getName();
                // If the class name is empty, the message is the bare prefix text.
                throw new GeneralSecurityException(name.length() != 0
                        ? "Failures parsing proto of type ".concat(name) : new String("Failures parsing proto of type "),
                        e);
            }
        } catch (Throwable thrown) {
            // Lets the checked GeneralSecurityException, and any other throwable, leave unwrapped
            // even though no throws clause is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a new key from the serialized format and packs it into a KeyData with the manager's
     * type, the serialized key bytes and the material type.
     */
    public KeyData newKeyData(ProtoBytes serialized) throws GeneralSecurityException {
        try {
            ProtoMessage key = keyFactoryHelper().parseValidateCreate(serialized);
            KeyDataBuilder builder = KeyData.newBuilder();
            String keyType = ((KeyTypeManager) this.first).getKeyType();
            // The builder copies its message before the first change after a build.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            KeyData.setTypeUrl((KeyData) builder.instance, keyType);
            ProtoBytes value = key.toByteString();
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            KeyData.setValue((KeyData) builder.instance, value);
            f9_2 materialType = ((KeyTypeManager) this.first).getKeyMaterialType();
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            KeyData.setKeyMaterialType((KeyData) builder.instance, materialType);
            return (KeyData) builder.build();
        } catch (ProtoParseException e) {
            // Only parse failures are converted; a GeneralSecurityException raised during
            // validation or creation passes through as declared.
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Handles a failure. Kind 16 sends the report with a null result. Kind 17 first passes the
     * error to the callback and then marks the runner failed. Every other kind ignores the error.
     */
    @Override
    public void q(Throwable e) {
        switch (this.kind) {
            case 16: {
                m2_2 holder = (m2_2) this.second;
                ReportSender sender = holder.u;
                ReportBuilder builder = holder.t;
                ReportTarget target = holder.r;
                AdConfiguration config = holder.s;
                sender.send(builder.build(target, config, false, (String) this.first, null, config.reportUrls));
                return;
            }
            case 17:
                ((s8_2) this.first).q(e);
                BatchRunner.markFailed((BatchRunner) this.second);
                return;
            default:
                return;
        }
    }

    /**
     * For kind 8, finishes the Base64 text and returns it; every other kind uses the default
     * Object text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 8: {
                // The Base64 stream must be closed before first is read, because closing flushes
                // the last partial group of input bytes into the buffer; without it, the tail of
                // the output would be missing.
                try {
                    ((Base64OutputStream) this.second).close();
                } catch (IOException e) {
                    logging.AdLog.error("HashManager: Unable to convert to Base64.", e);
                }
                String encoded;
                try {
                    ((ByteArrayOutputStream) this.first).close();
                    encoded = ((ByteArrayOutputStream) this.first).toString();
                } catch (IOException e) {
                    logging.AdLog.error("HashManager: Unable to convert to Base64.", e);
                    // If the buffer fails to close, the method returns an empty string rather than
                    // partial text.
                    encoded = "";
                } finally {
                    // Both streams are dropped whether or not closing succeeded, so conversion
                    // works once per instance; a second call would reach close on a null
                    // reference.
                    this.first = null;
                    this.second = null;
                }
                return encoded;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Removes the completion source in first from the pending set once the task finishes, whatever
     * the task's outcome.
     */
    @Override
    public void onComplete(Task task) {
        ((requests.PendingRequests) this.second).sources.remove((TaskCompletionSource) this.first);
    }

    /**
     * Reads the flag key in second from the e field of the settings object in first.
     */
    @Override
    public Object readFlagValue() {
        k0_2 settings = (k0_2) this.first;
        return ((FlagKey) this.second).readFrom(settings.e);
    }

    /**
     * Kind 11 sets g to 1 on the engine state and releases the engine, both while holding the
     * state's lock a. Kind 18 clicks the view group when a click asset key has a registered view.
     * Every other kind hands the stored event to the relay's listener.
     */
    @Override
    public void invoke() {
        switch (this.kind) {
            case 11:
                synchronized (((y0_2) this.second).a) {
                    ((y0_2) this.second).g = 1;
                    logging.AdLog.debug("Failed loading new engine. Marking new engine destroyable.");
                    ((EngineHandle) this.first).release();
                    return;
                }
            case 18: {
                NativeAdViewController controller = (NativeAdViewController) this.first;
                b7_2<String> clickKeys = d3_2.B;
                Map<String, WeakReference<View>> assetViews = controller.getAssetViews();
                // Without an asset map there is nothing to match, so no click happens.
                if (assetViews != null) {
                    k7_2 keyList = (k7_2) clickKeys;
                    int size = keyList.q;
                    // The loop returns at the first key that has a registered view, so onClick
                    // fires at most once per call.
                    for (int index = 0; index < size; index++) {
                        if (assetViews.get((String) keyList.get(index)) != null) {
                            ((NativeAdViewController) this.first).onClick((ViewGroup) this.second);
                            return;
                        }
                    }
                }
                return;
            }
            default: {
                ListenerRelay relay = (ListenerRelay) this.first;
                q0_2 event = (q0_2) this.second;
                ((AdEventListener) relay.listener).onEvent(event);
                return;
            }
        }
    }

    /**
     * A zero capacity shares Collections.emptyList(), which rejects add. addItem therefore needs a
     * nonzero first capacity.
     */
    public DispatchHolder(int firstCapacity, int secondCapacity) {
        this.kind = 29;
        this.first = firstCapacity == 0 ? Collections.emptyList() : new ArrayList<>(firstCapacity);
        this.second = secondCapacity == 0 ? Collections.emptyList() : new ArrayList<>(secondCapacity);
    }

    public DispatchHolder(Handler handler, PlaybackListener listener) {
        this.kind = 7;
        // The handler is required because dispatchEvent posts to it; the listener is not checked.
        Objects.requireNonNull(handler);
        this.first = handler;
        this.second = listener;
    }

    /**
     * Accepts only the platform messenger descriptor, wrapped into first, or the compat messenger
     * descriptor, wrapped into second, so exactly one of the two fields is non-null. Any other
     * descriptor is logged and rejected.
     */
    public DispatchHolder(IBinder binder) throws RemoteException {
        this.kind = 4;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.first = new Messenger(binder);
            this.second = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                String descriptor = String.valueOf(interfaceDescriptor);
                // String.valueOf turns a null descriptor into the text "null", so the warning
                // still prints.
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.second = new messaging.CompatMessenger(binder);
            this.first = null;
        }
    }

    public DispatchHolder(y0_2 engineState, EngineHandle engine) {
        this.kind = 11;
        this.second = engineState;
        this.first = engine;
    }

    /**
     * k and q pass the URL in first to the report builder.
     */
    public DispatchHolder(m2_2 holder, String url) {
        this.kind = 16;
        this.second = holder;
        this.first = url;
    }

    public DispatchHolder(inject.Provider contextProvider, inject.Provider factoryProvider) {
        this.kind = 3;
        this.first = contextProvider;
        this.second = factoryProvider;
    }

    public DispatchHolder(requests.PendingRequests pendingRequests, TaskCompletionSource source) {
        this.kind = 5;
        this.second = pendingRequests;
        this.first = source;
    }

    public DispatchHolder(String sql) {
        this(sql, (Object[]) null);
    }

    public DispatchHolder(String sql, Object[] bindArgs) {
        // second holds the arguments that bindTo binds; null binds nothing.
        this.kind = 1;
        this.first = sql;
        this.second = bindArgs;
    }

    public DispatchHolder(Map params) {
        this.kind = 20;
        // k's default branch passes this name and the params to t on the value it receives.
        this.first = "sendMessageToNativeJs";
        this.second = params;
    }

    public DispatchHolder(Executor executor, Set sources) {
        this.kind = 24;
        this.second = executor;
        this.first = sources;
    }

    public DispatchHolder(Database database) {
        this.kind = 0;
        // An identity-based set, so two distinct objects that are equal by equals are still kept
        // as separate members.
        this.first = Collections.newSetFromMap(new IdentityHashMap<>());
        this.second = database;
    }

    public DispatchHolder(config.AdSettings settings, SettingsCallback callback) {
        this.kind = 14;
        this.first = settings;
        this.second = callback;
    }

    public DispatchHolder(KeyTypeManager keyManager, Class primitiveClass) {
        this.kind = 27;
        // Void is accepted even though the manager does not support it; createPrimitive then
        // refuses it, while newKey and newKeyData still work.
        if (!keyManager.supportedPrimitives().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s",
                    keyManager.toString(), primitiveClass.getName()));
        }
        this.first = keyManager;
        this.second = primitiveClass;
    }

    public DispatchHolder(SourceFactory upstreamFactory, byte[] prefix) {
        this.kind = 15;
        this.first = upstreamFactory;
        this.second = prefix;
    }

    public DispatchHolder(MediationAdapterHolder adapterHolder, MediationListener listener) {
        this.kind = 12;
        this.second = adapterHolder;
        this.first = listener;
    }

    public DispatchHolder(LoadCallbackProxy callback, MediationListener listener) {
        this.kind = 13;
        this.first = callback;
        this.second = listener;
    }

    /**
     * first is used while the alternateMeasurement flag is true, and second otherwise.
     */
    public DispatchHolder(MeasurementService alternate, MeasurementService fallback) {
        this.kind = 22;
        this.first = alternate;
        this.second = fallback;
    }

    public DispatchHolder(BatchRunner runner, s8_2 callback) {
        this.kind = 17;
        this.second = runner;
        this.first = callback;
    }

    public DispatchHolder(JsMessageHandler handler, Map params) {
        this.kind = 19;
        this.first = handler;
        this.second = params;
    }

    public DispatchHolder(NativeAdViewController controller, ViewGroup viewGroup) {
        this.kind = 18;
        this.first = controller;
        this.second = viewGroup;
    }

    public DispatchHolder(LocalStore store, String entry) {
        this.kind = 21;
        this.first = store;
        this.second = entry;
    }

    public DispatchHolder(ListenerRelay relay, q0_2 event) {
        this.kind = 23;
        this.first = relay;
        this.second = event;
    }

    public DispatchHolder(FailureEvent event, Throwable error) {
        this.kind = 25;
        this.first = event;
        this.second = error;
    }

    /**
     * Each of the two kind 28 constructors fills exactly one field and leaves the other null.
     */
    public DispatchHolder(EntryFactory factory) {
        this.kind = 28;
        this.first = factory;
        this.second = null;
    }

    public DispatchHolder(EntryStore store) {
        this.kind = 28;
        this.first = null;
        this.second = store;
    }

    public DispatchHolder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.kind = 2;
        this.first = bitmapPool;
        this.second = encoder;
    }

    @Override
    public void startSession(wrappers.ObjectHandle session) {
        selectDelegate().startSession(session);
    }

    /**
     * Runs as a database task that clears the entry named in second and returns null as its
     * result.
     */
    @Override
    public Object apply(Object database) {
        String entry = (String) this.second;
        LocalStore.clear((SQLiteDatabase) database, entry);
        return null;
    }

    @Override
    public JSONObject toJson() {
        return ((NativeAdViewController) this.first).getAssetsJson();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        ((NativeAdViewController) this.first).onTouch(null, event);
    }

    @Override
    public com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) this.second).getEncodeStrategy(options);
    }

    /**
     * Builds the snapshot once, on the first call, from a copy of the map in first; later changes
     * to first are not seen. Being synchronized stops two threads from building two snapshots.
     */
    public synchronized Map<String, String> toUnmodifiableMap() {
        if ((Map) this.second == null) {
            this.second = Collections.unmodifiableMap(new HashMap<>((Map) this.first));
        }
        return (Map) this.second;
    }

    /**
     * Returns this, so calls can be chained before build.
     */
    public DispatchHolder addItem(ListItem item) {
        ((List) this.first).add(item);
        return this;
    }

    @Override
    public void finishSession(wrappers.ObjectHandle session) {
        selectDelegate().finishSession(session);
    }

    @Override
    public wrappers.ObjectHandle createFullSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, String contentUrl, g1_2 ownerType, f1_2 creativeType, String customData) {
        // referenceData and scriptType are replaced with "" and "javascript" before forwarding,
        // whatever the caller passed; the other create methods do the same.
        return selectDelegate().createFullSession(version, webView, "", "javascript", partnerName, contentUrl, ownerType, creativeType, customData);
    }

    public ListPair build() {
        return new ListPair<>((List) this.first, (List) this.second);
    }

    @Override
    public void registerView(wrappers.ObjectHandle session, View view) {
        selectDelegate().registerView(session, view);
    }

    /**
     * Posts an EventDispatch to the handler instead of calling the listener directly, so the event
     * is handled on the handler's thread.
     */
    public void dispatchEvent(PlaybackEvent event) {
        ((Handler) this.first).post(new EventDispatch(this, event, 1));
    }

    @Override
    public wrappers.ObjectHandle createSession(String version, WebView webView, String referenceData, String scriptType, String partnerName) {
        return selectDelegate().createSession(version, webView, "", "javascript", partnerName);
    }

    @Override
    public wrappers.ObjectHandle createOwnedSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, g1_2 ownerType, f1_2 creativeType, String customData) {
        return selectDelegate().createOwnedSession(version, webView, "", "javascript", partnerName, ownerType, creativeType, customData);
    }

    @Override
    public void addObstruction(wrappers.ObjectHandle session, View view) {
        selectDelegate().addObstruction(session, view);
    }

    /**
     * Refuses Void, validates the key with the manager, then asks the manager for a primitive of
     * the class in second. Checked exceptions leave through sneakyThrow.
     */
    public Object createPrimitive(ProtoMessage key) {
        try {
            if (Void.class.equals((Class) this.second)) {
                throw new GeneralSecurityException("Cannot create a primitive for Void");
            }
            ((KeyTypeManager) this.first).validateKey(key);
            return ((KeyTypeManager) this.first).getPrimitive(key, (Class) this.second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getVersion(Context context) {
        return selectDelegate().getVersion(context);
    }

    public FactoryHelper keyFactoryHelper() {
        return new FactoryHelper(((KeyTypeManager) this.first).keyFactory());
    }

    @Override
    public wrappers.ObjectHandle createTaggedSession(String version, WebView webView, String referenceData, String scriptType, String partnerName, String contentUrl) {
        return selectDelegate().createTaggedSession(version, webView, "", "javascript", partnerName, contentUrl);
    }

    @Override
    public boolean initialize(Context context) {
        return selectDelegate().initialize(context);
    }

    @Override
    public String getSql() {
        return (String) this.first;
    }

    @Override
    public int getArgCount() {
        // Reports 0 when no bind array was given, which matches bindTo binding nothing.
        return this.second == null ? 0 : ((Object[]) this.second).length;
    }

    /**
     * Creates a new upstream source on every call and combines it with a source over the prefix
     * bytes, passing the prefix length along with both.
     */
    @Override
    public DataSource createSource() {
        SourceFactory upstreamFactory = (SourceFactory) this.first;
        byte[] prefix = (byte[]) this.second;
        int counter = SourceStats.counter;
        DataSource upstream = upstreamFactory.createSource();
        ByteArraySource prefixSource = new ByteArraySource(prefix);
        return new PrefixedSource(prefixSource, prefix.length, upstream);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the throwable leaves
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
