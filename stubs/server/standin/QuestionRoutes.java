/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 5, adding and correcting questions.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class QuestionRoutes {

    /** The store's key of the categories that questions belong to. */
    static final String CATEGORIES = "categories";

    private QuestionRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The categories that questions are added to and corrected in (ResponseParser(1)): the
        // top ones, or the children of one; each with its count of questions that the user is to
        // correct.
        router.on("POST", "/categories/wiki/{}", call -> categories(store, call, 0));
        router.on("POST", "/categories/wiki/{}/{}", call -> categories(store, call, Long.parseLong(call.arg(1))));

        // A sent question (JsonParser(14)) joins the pending ones; the answer gives the user's
        // new totals and the question as kept.
        router.on("POST", "/send/question", call -> {
            if (call.user == null) {
                return Call.fail("Unknown user");
            }
            JsonNode sent = call.body.path("question");
            ObjectNode question = JsonNodeFactory.instance.objectNode();
            question.put("category_id", call.longParam("category_id", 0));
            question.put("user_id", call.userId());
            question.put("title", sent.path("title").asText());
            question.put("correct_answer", sent.path("correct_answer").asText());
            question.put("answer_2", sent.path("answer2").asText());
            question.put("answer_3", sent.path("answer3").asText());
            question.put("answer_4", sent.path("answer4").asText());
            question.putArray("reviews");
            store.add("pending_questions", question);
            ObjectNode result = totals(store, call.userId());
            result.set("question", questionJson(store, call, question));
            return Call.ok(result);
        });

        // The pending questions of a category that the user is to correct (JsonParser(13)), at
        // most "limit".
        router.on("POST", "/pending/questions", call -> {
            long categoryId = call.longParam("category_id", 0);
            long limit = call.longParam("limit", 10);
            ArrayNode questions = JsonNodeFactory.instance.arrayNode();
            for (JsonNode question : store.list("pending_questions")) {
                if (questions.size() < limit && question.path("category_id").asLong() == categoryId
                        && toReview(question, call.userId())) {
                    questions.addObject().set("question", questionJson(store, call, question));
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("questions", questions);
            return Call.ok(result);
        });

        // Corrections (api.ResponseParser(19)): each answered question keeps the user's review,
        // which takes it off the user's pending list; the answer gives the new totals and this
        // send's right and wrong answers and points.
        router.on("POST", "/send/correct/question", call -> {
            if (call.user == null) {
                return Call.fail("Unknown user");
            }
            int correct = 0;
            int incorrect = 0;
            for (JsonNode answer : call.body.path("questions")) {
                ObjectNode question = store.find("pending_questions", answer.path("id").asLong());
                if (question == null) {
                    return Call.fail("No such question");
                }
                ObjectNode review = ((ArrayNode) question.withArray("reviews")).addObject();
                review.put("user_id", call.userId());
                review.put("is_correct", answer.path("is_correct").asBoolean());
                if (answer.has("review_calification")) {
                    review.put("review_calification", answer.path("review_calification").asInt());
                }
                if (answer.path("is_correct").asBoolean()) {
                    correct++;
                } else {
                    incorrect++;
                }
            }
            ObjectNode result = totals(store, call.userId());
            result.put("user_points", (correct + incorrect) * store.world().path("question_review_points").asInt());
            result.put("correct_questions", correct);
            result.put("incorrect_questions", incorrect);
            return Call.ok(result);
        });

        // How one of the user's questions was reviewed (ResponseParser2(20)), for the notification
        // that it was accepted or rejected: accepted (1) when more reviewers found it correct than
        // not, else rejected (2), the points an accepted question gives, its median rating.
        router.on("POST", "/question/info", call -> {
            ObjectNode question = store.find("pending_questions", call.longParam("question_id", 0));
            if (question == null) {
                return Call.fail("No such question");
            }
            int votes = votes(question);
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("points", votes > 0 ? store.world().path("question_added_points").asInt() : 0);
            result.put("question_median", meanRating(question));
            ObjectNode item = result.putObject("question");
            item.set("title", question.get("title"));
            item.put("question_status_type_id", votes > 0 ? 1 : 2);
            return Call.ok(result);
        });

        // The user's question statistics (ResponseParser2's default): the questions the user
        // added and how they stand (pending until corrected, then accepted or rejected as
        // /question/info tells), the corrections made, and what is left to correct.
        router.on("POST", "/statistics/{}", call -> {
            long userId = call.userId();
            int added = 0;
            int accepted = 0;
            int rejected = 0;
            int reviews = 0;
            int toReview = 0;
            int ratings = 0;
            double ratingSum = 0;
            for (JsonNode question : store.list("pending_questions")) {
                if (question.path("user_id").asLong() == userId) {
                    added++;
                    if (question.path("reviews").size() > 0) {
                        accepted += votes(question) > 0 ? 1 : 0;
                        rejected += votes(question) > 0 ? 0 : 1;
                    }
                    for (JsonNode review : question.path("reviews")) {
                        if (review.has("review_calification")) {
                            ratings++;
                            ratingSum += review.path("review_calification").asDouble();
                        }
                    }
                }
                if (reviewOf(question, userId) != null) {
                    reviews++;
                } else if (toReview(question, userId)) {
                    toReview++;
                }
            }
            ObjectNode world = store.world();
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("total_question_reviews", reviews);
            result.put("total_questions_accepted", accepted);
            result.put("total_questions_pending", added - accepted - rejected);
            result.put("total_questions_rejected", rejected);
            result.put("total_questions_created_points", added * world.path("question_added_points").asInt());
            result.put("total_questions_review_points", reviews * world.path("question_review_points").asInt());
            result.put("total_questions_added_median", ratings == 0 ? 0 : ratingSum / ratings);
            result.put("total_pending_questions", toReview);
            return Call.ok(result);
        });
    }

    /** The reviewers who found the question correct less those who did not. */
    private static int votes(JsonNode question) {
        int votes = 0;
        for (JsonNode review : question.path("reviews")) {
            votes += review.path("is_correct").asBoolean() ? 1 : -1;
        }
        return votes;
    }

    private static JsonNode categories(Store store, Call call, long parentId) {
        ArrayNode categories = JsonNodeFactory.instance.arrayNode();
        for (JsonNode category : store.list(CATEGORIES)) {
            if (category.path("parent_id").asLong() != parentId) {
                continue;
            }
            ObjectNode item = categoryJson(call, category);
            boolean children = false;
            for (JsonNode other : store.list(CATEGORIES)) {
                children |= other.path("parent_id").asLong() == category.path("id").asLong();
            }
            item.put("has_childrens", children);
            int pending = 0;
            for (JsonNode question : store.list("pending_questions")) {
                pending += question.path("category_id").asLong() == category.path("id").asLong()
                        && toReview(question, call.userId()) ? 1 : 0;
            }
            item.put("pending_questions", pending);
            categories.addObject().set("category", item);
        }
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.set("categories", categories);
        return Call.ok(result);
    }

    /** A category as JsonParser.parseCategory reads it; its icon is a stored file's address. */
    static ObjectNode categoryJson(Call call, JsonNode category) {
        ObjectNode item = JsonNodeFactory.instance.objectNode();
        for (String key : new String[] {"id", "name", "color", "dark_color", "order"}) {
            item.set(key, category.get(key));
        }
        item.put("icon", DownloadRoutes.fileUrl(category.path("icon").asText()));
        return item;
    }

    /** The mean of a question's review ratings, 0 without any. */
    private static double meanRating(JsonNode question) {
        int ratings = 0;
        double sum = 0;
        for (JsonNode review : question.path("reviews")) {
            if (review.has("review_calification")) {
                ratings++;
                sum += review.path("review_calification").asDouble();
            }
        }
        return ratings == 0 ? 0 : sum / ratings;
    }

    /** A question as JsonParser.parseQuestion reads it, with its category and its ratings. */
    private static ObjectNode questionJson(Store store, Call call, JsonNode question) {
        ObjectNode item = JsonNodeFactory.instance.objectNode();
        for (String key : new String[] {"id", "title", "correct_answer", "answer_2", "answer_3", "answer_4"}) {
            item.set(key, question.get(key));
        }
        item.put("qtype", 1);
        item.put("review_calification", meanRating(question));
        item.put("total_reviews", question.path("reviews").size());
        ObjectNode category = store.find(CATEGORIES, question.path("category_id").asLong());
        if (category != null) {
            item.set("category", categoryJson(call, category));
        }
        return item;
    }

    /** The user's totals that the send answers carry. */
    private static ObjectNode totals(Store store, long userId) {
        int added = 0;
        int reviews = 0;
        for (JsonNode question : store.list("pending_questions")) {
            added += question.path("user_id").asLong() == userId ? 1 : 0;
            reviews += reviewOf(question, userId) != null ? 1 : 0;
        }
        ObjectNode world = store.world();
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.put("total_question_points", added * world.path("question_added_points").asInt()
                + reviews * world.path("question_review_points").asInt());
        result.put("total_questions_added", added);
        result.put("total_question_reviews", reviews);
        return result;
    }

    /** Whether the user is to correct the question: another user's, not yet reviewed by her. */
    private static boolean toReview(JsonNode question, long userId) {
        return question.path("user_id").asLong() != userId && reviewOf(question, userId) == null;
    }

    private static JsonNode reviewOf(JsonNode question, long userId) {
        for (JsonNode review : question.path("reviews")) {
            if (review.path("user_id").asLong() == userId) {
                return review;
            }
        }
        return null;
    }
}
