/*
 * Builds a 2D transform matrix for a layer from optional keyframe animations for anchor point,
 * position, scale, rotation, skew and skew angle, and also holds opacity, start opacity and end
 * opacity animations. The constructor creates an animation for each value the AnimatableTransform
 * supplies and leaves the rest null. applyTo and addListener hook them into a layer and an update
 * listener, and setValueCallback lets callers override single properties later. getMatrix and
 * getMatrixForProgress both rebuild the one shared matrix field on each call, so a returned Matrix
 * is overwritten by the next call and must be copied if it is to be kept.
 */
package app.anim;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableIntegerValue;
import app.animatable.AnimatableScaleValue;
import app.animatable.AnimatableTransform;
import app.animatable.AnimatableValue;
import app.layer.BaseLayer;
import app.path.AnimatablePathValue;
import app.property.AnimationProperty;
import app.value.Keyframe;
import app.value.ScaleXY;
import app.value.ValueCallback;

import java.util.Collections;

public final class TransformAnimations {
    /**
     * Reused output of getMatrix and getMatrixForProgress, reset at the start of each call.
     */
    public final Matrix matrix = new Matrix();

    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public BaseKeyframeAnimation<?, PointF> position;
    public FloatKeyframeAnimation skew;
    public BaseKeyframeAnimation<Float, Float> rotation;
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    public BaseKeyframeAnimation<?, Float> endOpacity;
    public FloatKeyframeAnimation skewAngle;
    /**
     * Scratch matrices and a nine-value buffer for the skew step. They are allocated only when a
     * skew animation exists, and getMatrix touches them only inside its skew branch.
     */
    public final Matrix rotationMatrix;
    public final float[] matrixValues;
    public final Matrix skewMatrix;
    public final Matrix rotationInverseMatrix;

    public TransformAnimations(AnimatableTransform transform) {
        AnimatablePathValue anchorPointValue = transform.anchorPoint;
        this.anchorPoint = anchorPointValue == null ? null : anchorPointValue.createAnimation();
        AnimatableValue<PointF, PointF> positionValue = transform.position;
        this.position = positionValue == null ? null : positionValue.createAnimation();
        AnimatableScaleValue scaleValue = transform.scale;
        this.scale = scaleValue == null ? null : scaleValue.createAnimation();
        AnimatableFloatValue rotationValue = transform.rotation;
        this.rotation = rotationValue == null ? null : rotationValue.createAnimation();
        AnimatableFloatValue skewValue = transform.skew;
        // The cast is needed because getMatrix reads skew with getFloatValue.
        FloatKeyframeAnimation skewAnimation = (FloatKeyframeAnimation)(skewValue == null ? null : skewValue.createAnimation());
        this.skew = skewAnimation;
        if(skewAnimation != null) {
            this.rotationMatrix = new Matrix();
            this.skewMatrix = new Matrix();
            this.rotationInverseMatrix = new Matrix();
            this.matrixValues = new float[9];
        } else {
            this.rotationMatrix = null;
            this.skewMatrix = null;
            this.rotationInverseMatrix = null;
            this.matrixValues = null;
        }
        AnimatableFloatValue skewAngleValue = transform.skewAngle;
        this.skewAngle = skewAngleValue == null ? null : (FloatKeyframeAnimation)skewAngleValue.createAnimation();
        AnimatableIntegerValue opacityValue = transform.opacity;
        // Without an opacity value, the non-final opacity field keeps its default null.
        if(opacityValue != null) {
            this.opacity = opacityValue.createAnimation();
        }
        AnimatableFloatValue startOpacityValue = transform.startOpacity;
        if(startOpacityValue != null) {
            this.startOpacity = startOpacityValue.createAnimation();
        } else {
            this.startOpacity = null;
        }
        AnimatableFloatValue endOpacityValue = transform.endOpacity;
        if(endOpacityValue != null) {
            this.endOpacity = endOpacityValue.createAnimation();
            return;
        }
        this.endOpacity = null;
    }

    /**
     * Hands all nine animations to the layer in a fixed order, passing null fields as they are.
     */
    public final void applyTo(BaseLayer layer) {
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Registers the same listener on every animation that exists and skips the null ones.
     */
    public final void addListener(BaseKeyframeAnimation.UpdateListener listener) {
        BaseKeyframeAnimation opacityAnimation = this.opacity;
        if(opacityAnimation != null) {
            opacityAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation startOpacityAnimation = this.startOpacity;
        if(startOpacityAnimation != null) {
            startOpacityAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation endOpacityAnimation = this.endOpacity;
        if(endOpacityAnimation != null) {
            endOpacityAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation anchorPointAnimation = this.anchorPoint;
        if(anchorPointAnimation != null) {
            anchorPointAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation positionAnimation = this.position;
        if(positionAnimation != null) {
            positionAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation scaleAnimation = this.scale;
        if(scaleAnimation != null) {
            scaleAnimation.addUpdateListener(listener);
        }
        BaseKeyframeAnimation rotationAnimation = this.rotation;
        if(rotationAnimation != null) {
            rotationAnimation.addUpdateListener(listener);
        }
        FloatKeyframeAnimation skewAnimation = this.skew;
        if(skewAnimation != null) {
            skewAnimation.addUpdateListener(listener);
        }
        FloatKeyframeAnimation skewAngleAnimation = this.skewAngle;
        if(skewAngleAnimation != null) {
            skewAngleAnimation.addUpdateListener(listener);
        }
    }

    /**
     * Attaches a value callback to the animation for a property and returns true when the property
     * was handled. Properties are matched by identity against AnimationProperty constants. For
     * anchor point, position, scale, rotation and opacity, a missing animation is replaced by a
     * StaticKeyframeAnimation holding a default value, so the callback takes effect either way.
     */
    public final boolean setValueCallback(ValueCallback callback, Object property) {
        if(property == AnimationProperty.ANCHOR_POINT) {
            BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
            if(anchorPointAnimation == null) {
                // The default anchor is a new PointF at the origin, which the static animation
                // hands to the callback on each getValue.
                this.anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
                return true;
            }
            anchorPointAnimation.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.POSITION) {
            BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
            if(positionAnimation == null) {
                this.position = new StaticKeyframeAnimation(callback, new PointF());
                return true;
            }
            positionAnimation.setCallback(callback);
            return true;
        }
        // The X and Y callbacks apply only when position is split into separate dimensions. For
        // any other position animation these properties match nothing below, and the method
        // returns false.
        if(property == AnimationProperty.POSITION_X && (this.position instanceof SplitDimensionAnimation)) {
            ((SplitDimensionAnimation)this.position).xValueCallback = callback;
            return true;
        }
        if(property == AnimationProperty.POSITION_Y && (this.position instanceof SplitDimensionAnimation)) {
            ((SplitDimensionAnimation)this.position).yValueCallback = callback;
            return true;
        }
        if(property == AnimationProperty.SCALE) {
            BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
            if(scaleAnimation == null) {
                this.scale = new StaticKeyframeAnimation(callback, new ScaleXY());
                return true;
            }
            scaleAnimation.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.ROTATION) {
            BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
            if(rotationAnimation == null) {
                // A missing rotation defaults to 0 degrees.
                this.rotation = new StaticKeyframeAnimation(callback, 0.0f);
                return true;
            }
            rotationAnimation.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.OPACITY) {
            BaseKeyframeAnimation<Integer, Integer> opacityAnimation = this.opacity;
            if(opacityAnimation == null) {
                // A missing opacity defaults to 100.
                this.opacity = new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            opacityAnimation.setCallback(callback);
            return true;
        }
        // Start and end opacity, skew and skew angle get a callback only when their animation
        // already exists; otherwise no default is created and the call ends with false.
        if(property == AnimationProperty.START_OPACITY && this.startOpacity != null) {
            BaseKeyframeAnimation<?, Float> startOpacityAnimation = this.startOpacity;
            if(startOpacityAnimation == null) {
                this.startOpacity = new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            startOpacityAnimation.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.END_OPACITY && this.endOpacity != null) {
            BaseKeyframeAnimation<?, Float> endOpacityAnimation = this.endOpacity;
            if(endOpacityAnimation == null) {
                this.endOpacity = new StaticKeyframeAnimation(callback, 100);
                return true;
            }
            endOpacityAnimation.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.SKEW && this.skew != null) {
            if(this.skew == null) {
                this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0f))));
            }
            this.skew.setCallback(callback);
            return true;
        }
        if(property == AnimationProperty.SKEW_ANGLE && this.skewAngle != null) {
            if(this.skewAngle == null) {
                this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0f))));
            }
            this.skewAngle.setCallback(callback);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the shared matrix from the current animation values. Each step is pre-concatenated,
     * so a point goes through the steps in reverse code order: it is first moved by minus the
     * anchor point, then scaled, skewed and rotated, and finally translated by the position. Steps
     * whose value is an identity (zero offset, zero rotation or unit scale) are skipped.
     */
    public final Matrix getMatrix() {
        Matrix matrix = this.matrix;
        matrix.reset();
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
        if(positionAnimation != null) {
            PointF positionValue = positionAnimation.getValue();
            float x = positionValue.x;
            if(x != 0.0f || positionValue.y != 0.0f) {
                matrix.preTranslate(x, positionValue.y);
            }
        }
        BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
        if(rotationAnimation != null) {
            float floatValue;
            // A static rotation is read through getValue, which runs its callback. Keyframe
            // rotations are read as a primitive float with getFloatValue.
            if(rotationAnimation instanceof StaticKeyframeAnimation) {
                floatValue = rotationAnimation.getValue().floatValue();
            } else {
                floatValue = ((FloatKeyframeAnimation)rotationAnimation).getFloatValue();
            }
            if(floatValue != 0.0f) {
                matrix.preRotate(floatValue);
            }
        }
        // The skew is applied as inverse(R) · S · R. R uses the angle 90 minus the skew angle, S
        // shears by the tangent of the skew, and the third matrix undoes R, so the shear acts
        // along the axis set by the skew angle.
        if(this.skew != null) {
            FloatKeyframeAnimation skewAngleAnimation = this.skewAngle;
            float cos;
            // Without a skew angle, cos 0 and sin 1 are used, which is the same as a skew angle of
            // 0, since 90 - 0 gives 90 degrees.
            if(skewAngleAnimation == null) {
                cos = 0.0f;
            } else {
                cos = (float)Math.cos(Math.toRadians(90f - skewAngleAnimation.getFloatValue()));
            }
            float sin;
            if(skewAngleAnimation == null) {
                sin = 1.0f;
            } else {
                sin = (float)Math.sin(Math.toRadians(90f - skewAngleAnimation.getFloatValue()));
            }
            // Skew is in degrees; for example, 45 gives tan 1.
            float tan = (float)Math.tan(Math.toRadians(this.skew.getFloatValue()));
            float[] matrixValue = this.matrixValues;
            // The buffer is cleared before each matrix because setValues reads all nine entries
            // while only some are assigned.
            for(int i = 0; i < 9; i++) {
                matrixValue[i] = 0.0f;
            }
            // Android orders values as scaleX, skewX, transX, skewY, scaleY and so on. Entries 0,
            // 1, 3 and 4 therefore hold the 2x2 part [[cos, sin], [-sin, cos]], and entry 8 is the
            // homogeneous 1.
            matrixValue[0] = cos;
            matrixValue[1] = sin;
            matrixValue[3] = -sin;
            matrixValue[4] = cos;
            matrixValue[8] = 1.0f;
            Matrix rotationMatrix = this.rotationMatrix;
            rotationMatrix.setValues(matrixValue);
            for(int j = 0; j < 9; j++) {
                matrixValue[j] = 0.0f;
            }
            // Entry 3 is skewY, so this shear maps y to y + tan·x and leaves x alone.
            matrixValue[0] = 1.0f;
            matrixValue[3] = tan;
            matrixValue[4] = 1.0f;
            matrixValue[8] = 1.0f;
            Matrix skewMatrix = this.skewMatrix;
            skewMatrix.setValues(matrixValue);
            for(int k = 0; k < 9; k++) {
                matrixValue[k] = 0.0f;
            }
            // The transpose of the first rotation, which is its inverse.
            matrixValue[0] = cos;
            matrixValue[1] = -sin;
            matrixValue[3] = sin;
            matrixValue[4] = cos;
            matrixValue[8] = 1.0f;
            Matrix rotationInverseMatrix = this.rotationInverseMatrix;
            rotationInverseMatrix.setValues(matrixValue);
            // After these two calls, rotationInverseMatrix holds inverse(R)·S·R. For example, skew
            // 45 with no skew angle gives cos 0, sin 1 and tan 1, and the product is [[1, -1], [0,
            // 1]], so x becomes x - y and y is unchanged.
            skewMatrix.preConcat(rotationMatrix);
            rotationInverseMatrix.preConcat(skewMatrix);
            matrix.preConcat(rotationInverseMatrix);
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
        if(scaleAnimation != null) {
            ScaleXY scaleValue = scaleAnimation.getValue();
            float scaleX = scaleValue.scaleX;
            if(scaleX != 1.0f || scaleValue.scaleY != 1.0f) {
                matrix.preScale(scaleX, scaleValue.scaleY);
            }
        }
        // Moving the anchor point to the origin first makes scale, skew and rotation act around
        // the anchor.
        BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
        if(anchorPointAnimation != null) {
            PointF anchorPointValue = anchorPointAnimation.getValue();
            float x = anchorPointValue.x;
            if(x != 0.0f || anchorPointValue.y != 0.0f) {
                matrix.preTranslate(-x, -anchorPointValue.y);
            }
        }
        return matrix;
    }

    /**
     * Builds a matrix for a fraction f of the current transform: position times f, each scale
     * raised to the power f, and rotation times f about the anchor point; skew and the anchor
     * translation are not used. Example: f 0.5 with position (100, 40), scale 4 and rotation 90
     * gives translation (50, 20), scale 2 and 45 degrees. At f 0 every step is the identity,
     * because pow(s, 0) is 1.
     */
    public final Matrix getMatrixForProgress(float f) {
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
        PointF anchorPointValue = null;
        PointF positionValue;
        if(positionAnimation == null) {
            positionValue = null;
        } else {
            positionValue = positionAnimation.getValue();
        }
        BaseKeyframeAnimation<ScaleXY, ScaleXY> scaleAnimation = this.scale;
        ScaleXY scaleValue;
        if(scaleAnimation == null) {
            scaleValue = null;
        } else {
            scaleValue = scaleAnimation.getValue();
        }
        Matrix matrix = this.matrix;
        matrix.reset();
        // Steps are pre-concatenated, so a point is first rotated about the anchor, then scaled,
        // then moved.
        if(positionValue != null) {
            matrix.preTranslate(positionValue.x * f, positionValue.y * f);
        }
        if(scaleValue != null) {
            matrix.preScale((float)Math.pow(scaleValue.scaleX, f), (float)Math.pow(scaleValue.scaleY, f));
        }
        BaseKeyframeAnimation<Float, Float> rotationAnimation = this.rotation;
        if(rotationAnimation != null) {
            float floatValue = rotationAnimation.getValue().floatValue();
            BaseKeyframeAnimation<PointF, PointF> anchorPointAnimation = this.anchorPoint;
            if(anchorPointAnimation != null) {
                anchorPointValue = anchorPointAnimation.getValue();
            }
            // With no anchor animation the rotation pivots on the origin.
            matrix.preRotate(floatValue * f, anchorPointValue == null ? 0.0f : anchorPointValue.x,
                    anchorPointValue != null ? anchorPointValue.y : 0.0f);
        }
        return matrix;
    }
}
