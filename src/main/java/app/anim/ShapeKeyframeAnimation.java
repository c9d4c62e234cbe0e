/*
 * Picks shape data for a keyframe without interpolating: the end shape only at progress exactly
 * 1.0 when one exists, otherwise the start shape.
 */
package app.anim;

import app.shapes.ShapeData;
import app.value.Keyframe;

import java.util.List;

public final class ShapeKeyframeAnimation extends KeyframeAnimation {
    public ShapeKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float f) {
        if(f == 1.0f) {
            Object obj = keyframe.endValue;
            if(obj != null) {
                return (ShapeData)obj;
            }
        }
        return (ShapeData)keyframe.startValue;
    }
}
