/*
 * An answer type that adds a comment list to the common result fields. The list starts empty, not
 * null.
 */
package app.comments;

import app.data.result.ServiceResult;
import app.model.Comment;

import java.util.ArrayList;

/**
 * One page of a document's comments (ResponseParser, kind 3).
 */
public class CommentsResponse extends ServiceResult {
    public ArrayList<Comment> comments = new ArrayList<>();
}
