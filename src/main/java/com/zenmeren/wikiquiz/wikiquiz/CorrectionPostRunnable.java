package com.zenmeren.wikiquiz.wikiquiz;

import androidx.activity.a0_2;

import app.db.Column;
import app.model.DefaultRecord2;
import app.model.ReviewQuestionsResumeTable;
import app.model.ServiceHolder;
import app.model.UserWorld;
import score.ScoreResponse;
import app.analytics.LocalStore;

import java.util.HashMap;

/**
 * Tarea que procesa la respuesta del servicio web de puntuación, actualiza las estadísticas del usuario
 * y muestra la siguiente pregunta.
 */
public final class CorrectionPostRunnable implements Runnable {
    public final ScoreResponse statistics;
    public final RightQuestionActivity activity;

    /**
     * Constructor
     */
    public CorrectionPostRunnable(RightQuestionActivity pActivity, ScoreResponse pResult) {
        activity = pActivity;
        statistics = pResult;
    }

    @Override
    public void run() {
        // Actualizamos las estadísticas del usuario
        UserWorld dataWorld = a0_2.g();
        // The server totals overwrite the stored values; they are not added to them.
        dataWorld.values.put(dataWorld.schema.total_question_points, statistics.totalQuestionPoints);
        dataWorld.values.put(dataWorld.schema.total_questions_added, statistics.totalQuestionsAdded);
        dataWorld.values.put(dataWorld.schema.total_question_reviews, statistics.totalQuestionReviews);
        // Saved, then committed, so the new totals are persisted.
        dataWorld.save();
        dataWorld.save();

        // Datos del resumen de las preguntas revisadas
        ReviewQuestionsResumeTable resumeTable = ServiceHolder.instance;
        HashMap<Column, Object> resumeData = new HashMap<>();
        HashMap<Column, Object> criteria = new HashMap<>();
        // The total is correct plus incorrect, for example 7 + 3 = 10.
        resumeData.put(resumeTable.totalQuestionsColumn, statistics.correctQuestions + statistics.incorrectQuestions);
        resumeData.put(resumeTable.correctQuestionsColumn, statistics.correctQuestions);
        resumeData.put(resumeTable.incorrectQuestionsColumn, statistics.incorrectQuestions);

        // The alpha byte is dropped so the format always gives six hex digits. For example
        // 0xFF3366CC becomes 0x3366CC, printed as "#3366CC"; 0x0000FF is padded to "#0000FF".
        int color = activity.categoryColor & 0x00ffFFFF;
        String colorStr = String.format("#%06X", color);
        resumeData.put(resumeTable.colorCategoryColumn, colorStr);
        resumeData.put(resumeTable.iconCategoryColumn, activity.categoryImageUrl);
        resumeData.put(resumeTable.pointsColumn, statistics.userPoints);
        // Written as a new row of the resume table.
        DefaultRecord2 resume = new DefaultRecord2();
        resume.values.putAll(resumeData);
        resume.save();

        // Remove local statistics
        LocalStore store = LocalStore.getInstance();
        // The locally stored "STATISTICS" response is dropped now that the server totals have been
        // saved.
        store.removeResponse("STATISTICS");


        // Limpiar el estado de la pregunta actual y mostrar la siguiente
        activity.questionPlayer.answeredList.clear();
        // Pre-increment: the index advances before showing, so the next question is displayed and
        // the stored index matches it.
        activity.questionPlayer.showQuestion(++activity.questionPlayer.questionIndex);
    }
}
