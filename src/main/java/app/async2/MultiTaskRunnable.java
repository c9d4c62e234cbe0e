/*
 * Runs one of several small jobs chosen by kind, casting owner and payload to the types that job
 * needs, so a mismatched pair throws ClassCastException. Kinds 0 through 7 each have a branch, and
 * every other value reaches the provider-registration branch. The camera branch marks use cases
 * attached, rebuilds the session and config, then opens the camera or session according to the
 * current state. The remaining branches pass a value to a fragment, observer, consumer or prompt,
 * clear a view's request, or run a task at a thread priority.
 */
package app.async2;

import android.text.TextUtils;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.i1_2;
import androidx.camera.core.k1$b;
import androidx.camera.core.y1_2;
import androidx.camera.core.z1_2;

import callbacks.ResultConsumer;
import cameraimpl.ObservableValue;
import cameraimpl.UseCaseTable;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import common.VersionPrompt;
import enums.StateNames;
import executors.ExecutorProvider;
import inject.ValueProvider;
import lazy.LazySet;
import logging.Logger2;
import app.data.result.ServiceResult;
import threads.PriorityThreadFactory;
import checks.Checks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MultiTaskRunnable(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DocumentPageFragment) this.owner).submitRequests((List) this.payload);
                return;
            case 1: {
                CameraImpl camera = (CameraImpl) this.owner;
                Collection useCases = (Collection) this.payload;
                // list collects only the use cases that were not attached before, so a repeated
                // call with the same collection attaches nothing twice.
                ArrayList list = new ArrayList<>();
                Iterator iterator = useCases.iterator();
                while (iterator.hasNext()) {
                    z1_2 useCase = (z1_2) iterator.next();
                    HashMap entries = camera.useCaseTable.entries;
                    boolean attached = false;
                    // A use case missing from the table counts as not attached. A
                    // NullPointerException while marking it is logged, and that use case is left
                    // out of list.
                    if (entries.containsKey(useCase)) {
                        attached = ((UseCaseTable.Entry) entries.get(useCase)).attached;
                    }
                    if (!attached) {
                        try {
                            camera.useCaseTable.getEntry(useCase).attached = true;
                            list.add(useCase);
                        } catch (NullPointerException e) {
                            camera.debugLog("Failed to attach a detached use case", null);
                        }
                    }
                }
                // Nothing below runs when every use case was already attached.
                if (!list.isEmpty()) {
                    camera.debugLog("Use cases [" + TextUtils.join(", ", list) + "] now ATTACHED", null);
                    // The newly attached list goes to a ListTaskRunnable on the main executor
                    // before the session and config are rebuilt and the session is reset.
                    ExecutorProvider.mainExecutor().execute(new ListTaskRunnable(0, list));
                    camera.updateSession();
                    camera.updateConfig();
                    camera.resetSession(false);
                    // The raw state 4 opens the session at once. Otherwise the state's ordinal
                    // decides: 0 opens the camera, 4 passes through state 6 and reopens only when
                    // no close is running or pending, and any other ordinal only logs that open
                    // was ignored.
                    if (camera.state == 4) {
                        camera.openSession();
                    } else {
                        int ordinal = CameraStates.ordinal(camera.state);
                        if (ordinal != 0) {
                            if (ordinal != 4) {
                                camera.debugLog("open() ignored due to being in state: ".concat(StateNames.name(camera.state)), null);
                            } else {
                                camera.setState(6);
                                // Checks.require is given the device-open condition before the
                                // state is set back to 4 and the session opened.
                                if (!camera.isClosing() && camera.pendingCloseCount == 0) {
                                    Checks.require("Camera Device should be open if session close is not complete",
                                            camera.cameraDevice != null);
                                    camera.setState(4);
                                    camera.openSession();
                                }
                            }
                        } else {
                            camera.openCamera();
                        }
                    }
                    // only the first attached i1_2 use case is looked at
                    Iterator attachedIterator = list.iterator();
                    while (attachedIterator.hasNext()) {
                        z1_2 useCase = (z1_2) attachedIterator.next();
                        if (useCase instanceof i1_2) {
                            Size size = useCase.c;
                            // getClass on size and on control throws NullPointerException if
                            // either is null.
                            size.getClass();
                            new Rational(size.getWidth(), size.getHeight());
                            camera.control.getClass();
                            break;
                        }
                    }
                }
                return;
            }
            case 2: {
                androidx.camera.core.c_2 source = (androidx.camera.core.c_2) this.owner;
                ObservableValue.Observer observer = (ObservableValue.Observer) this.payload;
                observer.onUpdate(source);
                return;
            }
            case 3: {
                k1$b source = (k1$b) this.owner;
                ((ObservableValue.Observer) this.payload).onUpdate(source.this$0);
                return;
            }
            case 4: {
                ResultConsumer consumer = (ResultConsumer) this.owner;
                Surface surface = (Surface) this.payload;
                consumer.accept(new androidx.camera.core.f_2(3, surface));
                return;
            }
            case 5: {
                androidx.camera.view.o_2 view = (androidx.camera.view.o_2) this.owner;
                y1_2 request = (y1_2) this.payload;
                y1_2 current = view.g;
                // The identity check clears both fields only for the exact request object passed
                // in, so a different y1_2 leaves them untouched. The listener is invoked and
                // cleared regardless.
                if (current != null && current == request) {
                    view.g = null;
                    view.f = null;
                }
                androidx.camera.view.g_2.a_2 listener = view.k;
                if (listener != null) {
                    ((androidx.camera.view.f_2) listener).a();
                    view.k = null;
                }
                return;
            }
            case 6: {
                CompletenessActivity activity = (CompletenessActivity) this.owner;
                ServiceResult result = (ServiceResult) this.payload;
                // The prompt is shown whatever versionError holds; the flag is only logged.
                Logger2.logValue("[CompletenessActivity] received version_error: ", Boolean.toString(result.versionError));
                VersionPrompt.show(activity);
                return;
            }
            case 7: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.owner;
                Runnable runnable = (Runnable) this.payload;
                try {
                    // The priority applies to whichever thread executes this run, and is set
                    // before the wrapped task starts.
                    android.os.Process.setThreadPriority(factory.priority);
                } catch (Throwable e) {
                    // the task still runs when the priority cannot be set
                }
                runnable.run();
                return;
            }
            default: {
                LazySet set = (LazySet) this.owner;
                ValueProvider provider = (ValueProvider) this.payload;
                // Under the set's lock, a null values list means the provider is queued in
                // providers for later. Once values exists, the provider's value is fetched
                // immediately and added.
                synchronized (set) {
                    if (set.values == null) {
                        set.providers.add(provider);
                    } else {
                        set.values.add(provider.get());
                    }
                }
                return;
            }
        }
    }
}
