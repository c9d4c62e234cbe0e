/*
 * Question record that lists its non-empty text values, parses its description into ScorePoints,
 * and exposes question fields under several alias getters. Four cached int fields start at
 * Integer.MIN_VALUE in an instance initializer, which runs before the constructor body.
 */
package app.model;

import android.nfc.FormatException;

import java.util.ArrayList;

import text.StringUtils;

public final class NfcTagRecord extends QuestionEntity {
    public int cachedPrimary;
    public int cachedSecondary;
    public int cachedTertiary;
    public int cachedQuaternary;

    {
        cachedPrimary = Integer.MIN_VALUE;
        cachedSecondary = Integer.MIN_VALUE;
        cachedTertiary = Integer.MIN_VALUE;
        cachedQuaternary = Integer.MIN_VALUE;
    }

    public NfcTagRecord() {
    }

    public final ArrayList<String> getNonEmptyValues() {
        ArrayList<String> result = new ArrayList<>();
        // The description is added without any check, so the list always has at least one entry.
        // The other three values are added only when StringUtils.isEmpty is false: a description
        // "a", an empty language and an image "b" give [a, b].
        result.add(getDescription());
        if (!StringUtils.isEmpty(getLanguageCode())) {
            result.add(getLanguageCode());
        }
        if (!StringUtils.isEmpty(getImageUrl())) {
            result.add(getImageUrl());
        }
        if (!StringUtils.isEmpty(getAudioUrl())) {
            result.add(getAudioUrl());
        }
        return result;
    }

    public final ScorePoints parseTag() {
        try {
            // A FormatException is printed and turned into null, so callers must check the result.
            return new ScorePoints(getDescription());
        } catch (FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isCompleted() {
        // True only when the order index is 5; any other value gives false.
        return getOrderIndex().intValue() == 5;
    }

    // Read by the question screens under these names.
    public final Integer getQuestionType() { return (Integer) values.get(schema.qtypeColumn); }
    public final String getCorrectAnswer() { return (String) values.get(schema.correctAnswerColumn); }
    public final String getCorrectArea() { return getCorrectAnswer(); }
    public final String getSecondAnswer() { return (String) values.get(schema.answer2Column); }
    public final String getThirdAnswer() { return (String) values.get(schema.answer3Column); }
    public final String getFourthAnswer() { return (String) values.get(schema.answer4Column); }
    public final ArrayList<ColorGroup> getColorGroups() { return getQuestionCategories(); }
    // The categories parsed with the question (JsonParser) come first; otherwise the stored relation.
    public ArrayList<ColorGroup> categories;
    public final ArrayList<ColorGroup> getCategories() { return categories != null ? categories : getQuestionCategories(); }
    public final String getAnswer2() { return getSecondAnswer(); }
    public final String getAnswer3() { return getThirdAnswer(); }
    public final String getAnswer4() { return getFourthAnswer(); }
    /**
     * The question id is this record's parent id.
     */
    public final Long getQuestionId() { return getParentId(); }
}
