/*
 * A ScrollView whose scrolling can be switched off. While scrollEnabled is false, it neither
 * intercepts nor consumes touches. While enabled, lifting a finger when the view is already at the
 * top asks the presenter behind callback to collapse its relative scroll layout.
 */
package com.zenmeren.wikiquiz.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import callbacks.AnswerScrollCallback;
import app.quiz2.BaseQuestionPresenter;
import app.quiz.ui.PlayScreenViews;

/**
 * Custom ScrollView que administra la disponibilidad de scroll para la lista de respuestas de una pregunta.
 *
 *
 */
public class CustomAnswersScrollView extends ScrollView {

    public AnswerScrollCallback callback;
    public boolean scrollEnabled;

    public CustomAnswersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled){

            int action = ev.getAction();
            // canScrollVertically(-1) is false at the top edge, so the collapse fires only on
            // ACTION_UP at the top with a callback set. The callback must be a
            // BaseQuestionPresenter, or the cast throws.
            if (!canScrollVertically(-1) && action == MotionEvent.ACTION_UP && callback != null){
                PlayScreenViews screen = ((BaseQuestionPresenter) callback).screen;
                if (screen.getRelativeScrollLayout().getOnScrolled() != null){
                    screen.getRelativeScrollLayout().getOnScrolled().onCollapse();
                }
            }
            return super.onTouchEvent(ev);

        } else {
            return false;
        }
    }

    public void setCallback(AnswerScrollCallback callback) {
        this.callback = callback;
    }

    public void setEnableScroll(boolean enable){ this.scrollEnabled = enable; }
}
