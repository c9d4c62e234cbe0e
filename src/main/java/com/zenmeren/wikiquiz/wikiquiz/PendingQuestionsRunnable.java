package com.zenmeren.wikiquiz.wikiquiz;

import android.view.View;

import app.ui.Strings;

import com.parfois.linky.R;

import pending.PendingQuestionsResponse;

/**
 * Tarea que procesa la respuesta del servicio web de preguntas pendientes y crea el player que itera por
 * las diferentes preguntas en la pantalla de {@link com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity}.
 */
public final class PendingQuestionsRunnable implements Runnable {
    public final PendingQuestionsResponse result;
    public final RightQuestionActivity activity;

    /**
     * Constructor
     */
    public PendingQuestionsRunnable(RightQuestionActivity pActivity, PendingQuestionsResponse pResult) {
        activity = pActivity;
        result = pResult;
    }

    /**
     * result.questions must not be null. An empty list closes the screen with the "not enough
     * questions" message, and no player is created.
     */
    @Override
    public void run() {
        // Procesar la respuesta del servicio web parseada en el objeto resultado.
        if (result.questions.size() > 0) {
            // Inicializamos el objeto player de preguntas pasando la lista de preguntas
            activity.questionPlayer = activity.new QuestionPlayer(result.questions);
            // The first question shown is the one at the new player's questionIndex.
            activity.questionPlayer.showQuestion(activity.questionPlayer.questionIndex);
            // The content only becomes visible once a question has been rendered.
            activity.scrollView.setVisibility(View.VISIBLE);
        }
        else {
            String msg = Strings.getString(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA);
            activity.showFinishDialog(activity, msg);
        }
    }
}
