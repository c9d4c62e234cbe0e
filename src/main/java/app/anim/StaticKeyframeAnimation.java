/*
 * An animation whose value never changes: it has no keyframes and always yields its fixed value
 * through the value callback, whatever the progress or keyframe.
 */
package app.anim;

import app.value.Keyframe;
import app.value.ValueCallback;

import java.util.Collections;

public final class StaticKeyframeAnimation<K, A>
        extends BaseKeyframeAnimation<K, A> {
    public final A value;

    public StaticKeyframeAnimation(ValueCallback<A> callback, A value) {
        super(Collections.emptyList());

        this.setCallback(callback);
        this.value = value;
    }

    @Override
    public final float getMaxProgress() {
        return 1.0f;
    }

    @Override
    public final A getValue() {
        ValueCallback<A> callback;
        callback = this.valueCallback;
        A value = this.value;
        // The fixed value is passed as both arguments to resolve, so this relies on the callback
        // set in the constructor.
        return (A) callback.resolve(value, value);
    }

    @Override
    public final A getValue(Keyframe<K> keyframe, float f) {
        return getValue();
    }

    @Override
    public final void notifyListeners() {
        // Listeners are told of changes only once a callback exists, and setProgress only stores
        // the progress without notifying.
        if(this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public final void setProgress(float f) {
        this.progress = f;
    }
}
