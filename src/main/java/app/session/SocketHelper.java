/*
 * Keeps one static Socket.IO client, registers every response handler on it before connecting, and
 * offers methods that emit reading, favorite, like, rating, comment, chat and editor requests.
 * Most outgoing requests pass through emitEvent. It emits when context, network and socket allow
 * it; otherwise it appends the event to the private file socket_events. After a successful
 * login_response, that file is read, deleted and replayed, and lines that still can't be sent are
 * saved again. The fields reading, viewingSent, viewingStopped, viewStartTime and currentDocument
 * are shared between emitEvent and the disconnect handler to work out reading time. Response
 * handlers update documents from DocumentRepository and pass changes on through DensityUtils,
 * local broadcasts, DocumentListCallback listeners or the editor activity.
 */
package app.session;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ui.FileBase64Encoder;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.data.result.ApiUrls;

import logging.Logger2;

import app.documents.DocumentRepository;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import app.api.parsers.ArticleDraftRunnable;
import app.api.parsers.ArticleStateRunnable;
import app.api.parsers.ArticleUrlLoader;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.documentation.download.FilePathUtils;

import app.model.Comment;
import model2.Content;
import app.model.Document;
import app.model.ItemBase;
import app.model.QuizSettings;

import app.analytics.LocalStore;

import app.keys.DensityUtils;

import text.StringUtils;

import app.model.ColorParser;

import editor.EditorState;

/**
 * Lógica del socket que se comunica con las vistas
 */
public final class SocketHelper {

	/**
	 * Counts restart_viewing_request calls per document id. It is static, so counts outlive any
	 * one SocketHelper, and nothing in this class resets them.
	 */
	public static final HashMap<Long, Integer> restartCounts = new HashMap<>();
	/**
	 * The single shared client. Each constructor call replaces it, and the static methods and
	 * ReconnectListener read it.
	 */
	public static Socket socket = null;
	public static Long lastMessageId = null;
	public static Long lastRoomId = null;
	/**
	 * Id of the last document updated by document_completed_response, used to skip a repeated
	 * completion for the same id.
	 */
	public static long lastCompletedDocumentId;
	/**
	 * Token from bind_editor_response. It is sent again in bind_editor_client after every
	 * successful login and by bindEditor.
	 */
	public static String editorToken;
	/**
	 * Callbacks told by showAnimation. The list is created in the constructor after connect, and
	 * addListener keeps it free of duplicates.
	 */
	public ArrayList<DocumentListCallback> listeners;
	public final Context context;
	/**
	 * Set false at the start of each login_response and true when a saved event is replayed; it
	 * decides whether syncListener is called.
	 */
	public boolean syncing;
	/**
	 * Set true on each disconnect and back to false by a successful bind_editor_response.
	 */
	public boolean disconnected;
	/**
	 * indica si el usuario está leyendo algún documento
	 */
	public boolean reading;
	/**
	 * indica si su informe de leido fué enviado
	 */
	public boolean viewingSent;
	/**
	 * indica si el usuario para el viewingId del documento actual pero no cambia de contenido todavía
	 */
	public boolean viewingStopped;
	/**
	 * Username and raw date of the last added comment, used together to avoid notifying the same
	 * comment twice.
	 */
	public String lastCommenter;
	public long lastCommentDate;
	/**
	 * Must be a CreateArticleActivity by the time editor events arrive, because the editor
	 * handlers cast it.
	 */
	public EditorView editorView;
	/**
	 * One-shot callback, cleared at the end of every login_response whether or not it was called.
	 */
	public SyncListener syncListener;
	public MenuActivity menuActivity;
	/**
	 * Image path waiting for the editor to be bound. Once bind_editor_response succeeds, it is
	 * sent as base64 and cleared.
	 */
	public String pendingImage;
	public EditorState editorCache;
	/**
	 * indica si al completar un documento propio se debe mostrar la animación
	 */
	public boolean viewingActive;
	/**
	 * la lista de eventos que aún no se han ejecutado
	 */
	public ArrayList<String> pendingEvents;

	/**
	 * Hora a la que se abre el documento actual. Cuando se cierra el documento se hace hora ahora - hora abrir.
	 */
	public Long viewStartTime;
	/**
	 * Document whose reading is being reported. The FINISH_READING case reads its id, so
	 * finishReading sets it before emitting.
	 */
	public Content currentDocument;

	public SocketHelper(Context context) {
		this.context = context;
		Logger2.log("SocketHelper_event: nuevo socket");

		try {
			// Replaces the static socket. The handlers registered next use this instance's context
			// and flags.
			socket = IO.socket(ApiUrls.SOCKET_URL);
			registerConnectionListeners();

			socket.on("knowledge_list_response", new KnowledgeRadarHandler(this));

			socket.on("LOGGED_IN", new NoopHandler());

			registerDocumentListeners();
			registerViewingListeners();

			socket.on("send_message_response_v2", new JoinRoomHandler(this));
			socket.on("notify_updated_room", new PointerUpdateHandler(this));

			registerEditorListeners();

			Socket client = socket;
			// Starts the connection; all handlers are registered by this point.
			client.connect();

			listeners = new ArrayList<>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesar evento start_viewing_request, para saber que se está leyendo un documento
	 * @param context context
	 * @param document document
	 */
	public void startViewing(Context context, Content document) {
		// no emitirse si el documento es bloqueado
		boolean blocked = false;
		try {
			blocked = document.blocked;
		} catch (Exception ignored) {
		}
		// Only unblocked documents are reported. getUserId() supplies the document_id that is
		// sent, and emitEvent starts the reading timer.
		if (!blocked) {
			emitEvent(context, "start_viewing_request", buildDocumentJson(document.getUserId()));
		}
	}

	/**
	 * Manda orden final de reporte de lectura de un documento
	 * @param context  context
	 * @param document document
	 */
	public void finishReading(Context context, Content document) {
		// Set before emitting because the FINISH_READING case reads this document's id and then
		// clears it.
		currentDocument = document;
		emitEvent(context, "FINISH_READING", null);
	}

	/**
	 * Procesar evento set_in_progress_request, para indicar que empieza la lectura de un documento
	 * @param context  context
	 * @param document document
	 */
	public void sendInProgress(Context context, Content document) {
		// no emitirse si el documento es bloqueado
		boolean blocked = false;
		try {
			blocked = document.blocked;
		} catch (Exception ignored) {
		}
		// Offline, emitEvent appends the request to the event file. Either way, this case resets
		// all reading state.
		if (!blocked) {
			emitEvent(context, "set_in_progress_request", buildDocumentJson(document.getUserId()));
		}
	}

	/**
	 * Procesar evento set_completed_request, para indicar que el documento ha sido completado
	 * @param context  context
	 * @param document document
	 */
	public void setCompleted(Context context, Content document) {
		// no emitirse si el documento es bloqueado
		boolean blocked = false;
		try {
			blocked = document.blocked;
		} catch (Exception ignored) {
		}
		if (!blocked) {
			// The two requests go through emitEvent in this order. Offline, they are appended to
			// the file in the same order, so replay after login keeps that order. Each case also
			// clears currentDocument and the reading flags.
			currentDocument = document;
			emitEvent(context, "set_in_progress_request", buildDocumentJson(document.getUserId()));
			emitEvent(context, "set_completed_request", buildDocumentJson(document.getUserId()));
		}
	}

	/**
	 * Procesar evento remove_new_request, cuando un documento no esta ya como nuevo
	 * @param context  context
	 * @param document document
	 */
	public void removeNewMark(Context context, Content document) {
		// no emitirse si el documento es bloqueado
		boolean blocked = false;
		try {
			blocked = document.blocked;
		} catch (Exception ignored) {
		}
		if (!blocked) {
			// Same payload as buildDocumentJson, built by hand.
			emitEvent(context, "remove_new_request", "{ \"document_id\": " + document.getUserId() + " }");
		}
	}

	/**
	 * Procesar evento set_favorite_request, cuando pulsa en el icono de favorito en un documento
	 * @param context    context
	 * @param documentId documentId
	 * @param favorite   favorite
	 */
	public void setFavorite(Context context, Long documentId, boolean favorite) {
		// favorite is sent as 1 or 0. For example, documentId 42 with true gives { "document_id":
		// 42 , "favorite": 1 }.
		emitEvent(context, "set_favorite_request",
				"{ \"document_id\":  " + documentId + " , \"favorite\": " + (favorite ? 1 : 0) + " } ");
	}

	/**
	 * Procesar evento set_like_request, cuando pulsa en el icono de like en un documento
	 * @param context    context
	 * @param documentId documentId
	 */
	public void setLike(Context context, Long documentId) {
		try {
			// Parsing the built string and serializing it again yields the same payload holding
			// only document_id.
			JSONObject json = new JSONObject(buildDocumentJson(documentId.longValue()));
			emitEvent(context, "set_like_request", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesar evento restart_viewing_request. A partir del quinto reinicio de un documento se marca como leído y
	 * completado en local en vez de emitir el evento.
	 * @param context context
	 * @param documentId documentId
	 */
	public void restartViewing(Context context, Long documentId) {
		try {
			// Trace for one id: calls 1 to 5 store counts 1 to 5, and each emits the request. From
			// call 6 on, the stored count is 5, so nothing is emitted and the document is marked
			// finished locally instead.
			if (restartCounts.containsKey(documentId)) {
				int count = restartCounts.get(documentId);
				if (count >= 5) {
					Content document = DocumentRepository.getInstance().getDocument(documentId);
					if (document != null) {
						// A document that is already finished is left untouched. In both branches
						// the stored count stays at 5.
						if (document.isFinished()) {
							return;
						}
						document.setTimeCompletableRemaining(0);
						document.setRead(true);
						document.setCompleted(true);
						// Listeners learn of the local change only through DensityUtils, since no
						// request reaches the server.
						DensityUtils.notifyDocumentUpdated(context, document);
					}
					return;
				}
				restartCounts.put(documentId, count + 1);
			} else {
				restartCounts.put(documentId, 1);
			}
			emitEvent(context, "restart_viewing_request", buildDocumentJson(documentId));
		} catch (Exception e) {
		}
	}

	/**
	 * Procesar evento change_room_status_request. Información sobre si el usuario está en la pantalla de la sala.
	 * @param id id de la sala
	 * @param context context
	 * @param messageRoom messageRoom
	 */
	public void setRoomActive(long id, Context context, boolean messageRoom) {
		// For example, id 7 with true gives a payload holding in_room_screen true and room_id 7.
		try {
			JSONObject json = new JSONObject();
			json.put("in_room_screen", messageRoom);
			json.put("room_id", id);
			emitEvent(context, "change_room_status_request", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesar evento send_message_request
	 * @param context context
	 * @param message message
	 * @param to id de la sala
	 * @param userId userId
	 * @param isSupport isSupport
	 * @param type type
	 */
	public void sendMessage(Context context, String message, Long to, Long userId, boolean isSupport, int type) {
		try {
			JSONObject mensaje = new JSONObject();
			mensaje.put("payload", message);
			mensaje.put("type", type);
			JSONObject chat = new JSONObject();
			chat.put("message", mensaje);
			// room_id, user_id and is_support are added only when given. The payload always holds
			// message, with its payload text and type, plus at most these three keys.
			if (to != null) {
				chat.put("room_id", to);
			}
			if (userId != null) {
				chat.put("user_id", userId);
			}
			if (isSupport) {
				chat.put("is_support", true);
			}
			emitEvent(context, "send_message_request", chat.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesar evento notify_message_received.Para indicar que ha sido recibido el mensaje
	 * @param context        context
	 * @param commentsAmount id del mensaje
	 * @param documentHits   fecha de recepción
	 */
	public void notifyMessageReceived(Context context, long commentsAmount, long documentHits) {
		try {
			JSONObject json = new JSONObject();
			// commentsAmount is sent as message_id and documentHits as receive_date.
			json.put("message_id", commentsAmount);
			json.put("receive_date", documentHits);
			emitEvent(context, "notify_message_received", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesar evento SHOW_ANIMATION_PATH.Indica a la actividad que cpntiene el documento en ojo que abra la animación
	 * para mostrar el recorrido de lectura
	 * @param document document
	 * @param usersId  usersId
	 */
	public void showAnimation(Content document, long usersId) {
		try {
			Intent intent = new Intent();
			intent.setAction("SHOW_ANIMATION_PATH");
			Bundle bundle = new Bundle();
			// The document travels as a Parcelable under DOCUMENT to local receivers of
			// SHOW_ANIMATION_PATH.
			bundle.putParcelable("DOCUMENT", document);
			intent.putExtras(bundle);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			// Iterates over a copy, so a callback may add or remove listeners during dispatch
			// without a ConcurrentModificationException.
			for (DocumentListCallback listener : new ArrayList<>(listeners)) {
				listener.onShowAnimationPath(document, usersId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addListener(DocumentListCallback documentListCallback) {
		// contains uses equals, so adding the same callback twice keeps a single entry.
		if (!listeners.contains(documentListCallback)) {
			listeners.add(documentListCallback);
		}
	}

	public void removeListener(DocumentListCallback callback) {
		listeners.remove(callback);
	}

	/**
	 * Escuchadores de respuestas de favoritos, likes, valoraciones, documentos nuevos y comentarios.
	 */
	public void registerDocumentListeners() {
		socket.on("set_favorite_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("SocketHelper_event: respuesta favorito");
				Logger2.log("SocketHelper_id: " + socket.id());
				try {
					JSONObject data = (JSONObject) args[0];
					// Every handler in this method ignores replies whose success is false. A
					// document missing from the repository only skips the local update.
					if (data.getBoolean("success")) {
						Document document = DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							// The favorite flag is stored with setVisible, then passed on with the
							// document's getUserId() value.
							document.setVisible(data.getBoolean("favorite"));
							DensityUtils.notifyFavoriteChanged(document.getUserId(), context,
									data.getBoolean("favorite"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("set_like_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Document document = DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							// The like flag is stored with setLiked and passed on the same way as
							// favorites.
							document.setLiked(data.getBoolean("like"));
							DensityUtils.notifyLikeChanged(document.getUserId(), context,
									data.getBoolean("like"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("rate_document_response", new RateResponseListener());

		socket.on("remove_new_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					Logger2.log("SocketHelper_event: respuesta new");
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Document document = DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							// Clears the new mark by setting enabled to false.
							document.setEnabled(Boolean.FALSE);
							DensityUtils.notifyNewRemoved(context, document.getUserId());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("add_comment_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					Logger2.log("SocketHelper_event: respuesta add_comment");
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Document document = DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							// The total comment count is stored with setEndTime. The comment
							// itself is built and notified even when the document isn't loaded.
							document.setEndTime(data.getLong("total_comments"));
						}

						Comment comment = new Comment();
						// optLong falls back to 0 for missing numbers, except response_to_id,
						// which falls back to -1.
						Long documentId = data.optLong("document_id");
						comment.setCommentId(data.optLong("comment_id"));
						comment.setUnalteredComment(data.optString("unalteredComment"));
						comment.values.put(comment.schema.usernameColumn, data.optString("username"));
						comment.values.put(comment.schema.iconColumn, data.optString("icon"));
						comment.values.put(comment.schema.documentIdColumn, documentId);
						comment.values.put(comment.schema.responseToIdColumn, data.optLong("response_to_id", -1L));
						// date arrives in seconds. For example, 12 becomes a Date at 12000 ms.
						comment.values.put(comment.schema.dateColumn, new Date(data.optLong("date") * 1000L));
						comment.values.put(comment.schema.userWorldIdColumn, data.optLong("user_world_id"));
						HashSet<Long> set = new HashSet<>();

						// Ids of users who liked the comment go into a set, so duplicates
						// collapse. A missing array gives an empty set.
						JSONArray jsonArray = data.optJSONArray("user_worlds_ids");
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								set.add(jsonArray.optLong(i));
							}
						}
						comment.likes = set;

						// Each mention maps id to label. If an id repeats, the last label wins,
						// and a missing array gives an empty map.
						JSONArray idsJson = data.optJSONArray("mentions");
						HashMap<Long, String> ids = new HashMap<>();
						if (idsJson != null) {
							for (int i = 0; i < idsJson.length(); i++) {
								ids.put(idsJson.optJSONObject(i).optLong("id"), idsJson.optJSONObject(i).optString("label"));
							}
						}
						comment.mentions = ids;

						// evita notificar dos veces el mismo comentario
						if (lastCommenter == null || !lastCommenter.equals(data.getString("username")) ||
								lastCommentDate != data.getLong("date")) {
							DensityUtils.notifyCommentAction("COMMENT_ACTION_ADD", context, comment,
									data.getLong("total_comments"), null, data.getLong("document_id"), null, null);
						}
						lastCommenter = data.getString("username");
						lastCommentDate = data.getLong("date");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("remove_comment_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Document document = DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							document.setEndTime(data.getLong("total_comments"));
						}
						// array stays null when removed_comments is absent, and that null is
						// passed on unchanged.
						long[] array = null;
						JSONArray jsonArray = data.optJSONArray("removed_comments");
						if (jsonArray != null) {
							array = new long[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								array[i] = jsonArray.optLong(i);
							}
						}
						DensityUtils.notifyCommentAction("COMMENT_ACTION_REMOVE", context, null,
								data.getLong("total_comments"), array, data.getLong("document_id"), null, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("set_like_comment_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Comment comment = new Comment();
						comment.setCommentId(data.optLong("comment_id"));
						Long documentId = data.getLong("document_id");
						comment.values.put(comment.schema.documentIdColumn, documentId);
						// Passes the liking user's id and the like flag; the total count and
						// removed-ids array are null for this action.
						DensityUtils.notifyCommentAction("COMMENT_ACTION_LIKE", context, comment, null, null,
								data.getLong("document_id"), data.optLong("user_world_id"), data.optBoolean("like"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		socket.on("edit_comment_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = (JSONObject) args[0];
					if (data.getBoolean("success")) {
						Comment comment = new Comment();
						comment.setCommentId(data.optLong("comment_id"));
						Long documentId = data.optLong("document_id");
						comment.values.put(comment.schema.documentIdColumn, documentId);
						comment.setUnalteredComment(data.optString("unalteredComment"));

						JSONArray idsJson = data.optJSONArray("mentions");
						HashMap<Long, String> ids = new HashMap<>();
						if (idsJson != null) {
							for (int i = 0; i < idsJson.length(); i++) {
								ids.put(idsJson.optJSONObject(i).optLong("id"), idsJson.optJSONObject(i).optString("label"));
							}
						}
						comment.mentions = ids;
						// Edits carry only the new text and mentions; the document's comment count
						// is not touched.
						DensityUtils.notifyCommentAction("COMMENT_ACTION_EDIT", context, comment, null, null,
								data.getLong("document_id"), null, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Escuchadores de respuestas de documentos: start_viewing_response, stop_viewing_response,
	 * update_viewing_time_response
	 */
	public void registerViewingListeners() {
		socket.on("start_viewing_response", new StartViewingListener());

		// Shared by the five response events below. It copies time_completable_remaining, read and
		// completed into the document, using 0 and false when a key is missing, then notifies.
		Emitter.Listener l = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = (JSONObject) args[0];
					Logger2.log("SocketHelper_event: respuesta finish_reading " + data.toString());

					if (data.getBoolean("success")) {
						Content document =
								DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
						if (document != null) {
							int timeCompletableRemaining = data.optInt("time_completable_remaining");
							boolean read = data.optBoolean("read");
							boolean completed = data.optBoolean("completed");
							document.setTimeCompletableRemaining(timeCompletableRemaining);
							document.setRead(read);
							document.setCompleted(completed);
							DensityUtils.notifyDocumentUpdated(context, document);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		socket.on("stop_viewing_response", l);
		socket.on("update_viewing_time_response", l);
		socket.on("restart_viewing_response", l);
		socket.on("set_in_progress_response", l);
		socket.on("set_completed_response", l);

		socket.on("document_completed_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				synchronized (this) {
					try {
						Logger2.log("SocketHelper_event: respuesta completado");
						JSONObject data = (JSONObject) args[0];
						if (data.getBoolean("success")) {

							// The points broadcast is sent only for the newLayout style, and
							// before the document is looked up.
							if (ItemBase.layoutStyle.equals("newLayout")) {
								Bundle b = new Bundle();
								Intent i = new Intent();
								i.setAction("UPDATE_POINTS_FROM_HOME");
								i.putExtras(b);
								LocalBroadcastManager.getInstance(context).sendBroadcast(i);
							}

							long documentId = data.getLong("document_id");
							Content document = DocumentRepository.getInstance().getDocument(documentId);
							boolean self = data.getBoolean("self");

							if (document != null) {
								// Trace: completions for 5 and then 5 again update the document
								// once, while 5, 8, 5 update it three times, since only the
								// previous id is remembered.
								if (documentId != lastCompletedDocumentId) {
									lastCompletedDocumentId = documentId;
									document.setTimeCompletableRemaining(0);
									document.setCompleted(true);
									document.setRead(true);
								}
							}

							// The animation plays only for the user's own completion while
							// viewingActive is true. Replaying saved events sets viewingActive to
							// false, so completions arriving after a replay show no animation
							// until it is set true again.
							if (self && viewingActive) {
								if (document != null) {
									QuizSettings settings = QuizSettings.getInstance();
									// The ranking is passed only when the showUserRanking setting
									// is true; otherwise 0 is passed.
									if ((Boolean) settings.values.get(settings.schema.showUserRanking)) {
										showAnimation(document, document.getRanking());
									} else {
										showAnimation(document, 0L);
									}
								} else {
									showAnimation(document, 0L);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Cuando doy login al servidor. Se envían datos para poder autenticar el usuario y registrar su información.
	 */
	private void prepareLogin() {
		String idString;
		Long user_world_id = LocalStore.getInstance().getLong("KEY_USER_WORLD_ID");
		// With no stored id, Long.MIN_VALUE is sent as user_world_id.
		if (user_world_id == null) {
			idString = Long.toString(Long.MIN_VALUE);
		} else {
			idString = Long.toString(user_world_id);
		}

		String username = SessionManager.getInstance().getLoginUsername();

		String userPass = LocalStore.getInstance().getSavedValue("KEY_USER_PASS");
		String accessToken = LocalStore.getInstance().getSavedValue("KEY_ACCESS_TOKEN");
		String token;
		// When the saved password equals the access token, the header is built from the username
		// and that token; otherwise the default header builder is used.
		if (userPass != null && userPass.equals(accessToken)) {
			token = SessionManager.getInstance().buildWsseHeaderFor(username, accessToken);
		} else {
			token = SessionManager.getInstance().buildWsseHeader();
		}
		// Indexes 0 to 4 are read, so the header needs at least five space-separated parts, and
		// any extra parts are dropped. Quotes in parts 1 to 4 are escaped so they fit inside the
		// JSON string value of auth.
		String[] secureHeader = token.split(" ");

		StringBuilder sb = new StringBuilder();
		sb.append("{ \"user_world_id\": ");
		sb.append(idString);
		Logger2.log("SocketHelper prepareLogin, user_world_id: " + idString);
		sb.append(", \"auth\": \"");
		sb.append(secureHeader[0]).append(" ");
		sb.append(secureHeader[1].replace("\"", "\\\"")).append(" ");
		sb.append(secureHeader[2].replace("\"", "\\\"")).append(" ");
		sb.append(secureHeader[3].replace("\"", "\\\"")).append(" ");
		sb.append(secureHeader[4].replace("\"", "\\\""));
		sb.append(" \" }");

		// Sent straight on the socket rather than through emitEvent, so a login request is never
		// saved to the event file.
		socket.emit("login_request", sb.toString());
		Logger2.log("emit_event: login_request");
	}

	public void registerEditorListeners() {
		socket.on("bind_editor_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				synchronized (this) {
					Logger2.log("BIND_EDITOR_RESPONSE");
					try {
						JSONObject data = (JSONObject) args[0];
						if (data != null && data.optBoolean("success", false)) {
							// A new or changed token is stored and the article URL loader is
							// posted to the activity's handler. A repeat of the same token skips
							// the reload.
							if (editorToken == null || !editorToken.equals(data.optString("token"))) {
								editorToken = data.optString("token");
								CreateArticleActivity activity = (CreateArticleActivity) editorView;
								activity.editorToken = editorToken;
								activity.handler.post(new ArticleUrlLoader(activity));
							}
							disconnected = false;
							// An image chosen before binding is sent now as base64 and then
							// forgotten.
							if (!StringUtils.isEmpty(pendingImage)) {
								sendEditorImage(pendingImage, true);
								pendingImage = null;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		socket.on("editor_status_updated", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("EDITOR_STATUS_UPDATED");
				try {
					JSONObject data = (JSONObject) args[0];
					if (data != null && data.optBoolean("success", false)) {
						String status = data.optString("status");
						boolean validContent = data.optBoolean("valid_content", false);
						String mode = data.optString("mode");
						String title = data.optString("title");
						CreateArticleActivity activity = (CreateArticleActivity) editorView;
						// The update is posted to the activity's handler instead of being applied
						// inside the socket callback.
						activity.handler.post(new ArticleStateRunnable(activity, mode, title, status, validContent));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		socket.on("editor_content_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("EDITOR_STATUS_RESPONSE");
				try {
					JSONObject data = (JSONObject) args[0];
					if (data != null && data.optBoolean("success", false)) {
						// Nothing is posted when content is missing.
						JSONObject jsonContent = data.optJSONObject("content");
						if (jsonContent != null) {
							String cover = jsonContent.optString("cover");
							String title = jsonContent.optString("title");
							String html = jsonContent.optString("html");
							CreateArticleActivity activity = (CreateArticleActivity) editorView;
							activity.handler.post(new ArticleDraftRunnable(activity, cover, title, html));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void registerConnectionListeners() {
		socket.on("connect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("SocketHelper_event: socket_connected");
				Logger2.log("SocketHelper_id: " + socket.id());
				if (context != null) {
					if (ColorParser.isNetworkAvailable(context)) {
						// Login is only sent while the socket is connected, and only with a
						// network connection.
						if (socket.connected()) {
							prepareLogin();
						}
					}
				}
			}
		});

		socket.on("reconnect", new ReconnectListener());

		socket.on("disconnect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("SocketHelper_event: socket_disconnected");
				Logger2.log("SocketHelper_id: " + socket.id());
				disconnected = true;
				// Only the first disconnect during a reading marks it stopped. If the start had
				// been sent, viewStartTime moves to now, so a later FINISH_READING reports the
				// time since the disconnect. For example, a disconnect at 40000 ms and a finish at
				// 70000 ms report 30000.
				if (reading && !viewingStopped) {
					viewingStopped = true;
					if (viewingSent) {
						viewStartTime = System.currentTimeMillis();
					}
				}
			}
		});

		socket.on("login_response", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Logger2.log("SocketHelper_event: socket_login");
				Logger2.log("SocketHelper_id: " + socket.id());
				// Reset first so that only events replayed by this login count as a sync.
				syncing = false;
				boolean success = false;
				try {
					JSONObject data = (JSONObject) args[0];
					success = data.getBoolean("success");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed or unparsable login replays nothing but still clears syncListener.
				if (success) {
					// recupera los eventos guardados sin conexión y borra el fichero
					ArrayList<String> events = new ArrayList<>();
					try {
						FileInputStream inputStream = context.openFileInput("socket_events");
						if (inputStream != null) {
							InputStreamReader inputstreamreader = new InputStreamReader(inputStream);

							BufferedReader reader = new BufferedReader(inputstreamreader);
							String line = reader.readLine();
							while (line != null) {
								events.add(line);
								line = reader.readLine();
							}
							inputStream.close();
						}
						// The file is deleted before the replay, so events that still can't be
						// sent are written to a fresh file instead of being added to the old
						// lines.
						Logger2.logValue("SocketHelper DELETED_FILE", Boolean.toString(context.getApplicationContext().deleteFile("socket_events")));
					} catch (FileNotFoundException e) {
						Log.e("login activity", "File not found: " +
								e.toString());
					} catch (IOException e) {
						Log.e("login activity", "Can not read file: " + e.toString());
					}
					pendingEvents = events;
					Logger2.logValue("SocketHelper: number of events to synchronize: ", Integer.toString(pendingEvents.size()));

					// cada línea es "evento" o "evento#json"; lo que no se pueda emitir se vuelve a guardar
					for (String event : pendingEvents) {
						// Split on the first '#' only, so a json containing '#' is kept whole.
						String[] array = event.split("#", 2);

						// Trace: the line stop_viewing_request has no '#', so it is emitted with
						// no payload, while remove_new_request#{...} is emitted with its json. A
						// line with a blank event name matches neither branch and is dropped.
						if (array.length == 1 && !StringUtils.isEmpty(array[0])) {
							if (context != null) {
								if (ColorParser.isNetworkAvailable(context)) {
									if (socket.connected()) {
										viewingActive = false;
										socket.emit(array[0]);
										Logger2.log("emit_event: " + array[0]);
										syncing = true;
										continue;
									}
								}
							}
							// Saved again when network or socket is unavailable, so the line waits
							// for the next login.
							saveEventToFile(context, array[0], null);
						} else if (array.length > 1 && !StringUtils.isEmpty(array[0])) {
							if (context != null) {
								if (ColorParser.isNetworkAvailable(context)) {
									if (socket.connected()) {
										viewingActive = false;
										socket.emit(array[0], array[1]);
										Logger2.log("emit_event: " + array[0]);
										syncing = true;
										continue;
									}
								}
							}
							saveEventToFile(context, array[0], array[1]);
						}
					}

					// Rebinds the editor with the stored token after every successful login.
					if (editorToken != null) {
						try {
							JSONObject json = new JSONObject();
							json.put("token", editorToken);
							socket.emit("bind_editor_client", json.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// onSyncComplete runs only if at least one saved event was emitted by this login.
				if (syncing && syncListener != null) {
					syncListener.onSyncComplete();
				}
				syncListener = null;
			}
		});
	}

	/**
	 * Sends the stored editorToken with the edit object. It needs the static socket created by the
	 * constructor.
	 */
	public static void bindEditor(JSONObject edit) {
		try {
			JSONObject json = new JSONObject();
			json.put("token", editorToken);
			json.put("edit", edit);
			socket.emit("bind_editor_client", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendEditorImage(String urlOrPath, boolean base64) {
		try {
			if (base64) {
				// For base64, the file is read and wrapped as a data URI: data:image/, the
				// extension from FilePathUtils, ;base64, then the encoded bytes. Otherwise
				// urlOrPath is sent as image_url unchanged.
				String prefix = "data:image/" + FilePathUtils.getExtension(urlOrPath) + ";base64,";
				String base64image = prefix + FileBase64Encoder.encodeFile(urlOrPath);
				urlOrPath = base64image;
			}
			JSONObject json = new JSONObject();
			json.put(base64 ? "image_base64" : "image_url", urlOrPath);
			socket.emit("editor_send_image", json.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emite el evento si hay conexión; si no, según el evento, lo guarda en fichero para enviarlo tras el login.
	 * Los eventos de lectura actualizan además el estado de visualización del documento actual.
	 */
	public void emitEvent(Context context, String event, String json) {
		// Logs the payload only while the socket is connected.
		if (socket.connected() && json != null) {
			Logger2.logValue("SocketHelper: sent json: ", json);
		}
		// Each case decides whether to emit now, save for after login, or do neither, and updates
		// the shared reading flags.
		switch (event) {
			case "start_viewing_request":
				Logger2.log("start_reading");
				// Offline, the start is not saved. viewingSent becomes false, which makes the
				// later FINISH_READING report elapsed time instead of sending
				// stop_viewing_request.
				if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
					socket.emit(event, json);
					Logger2.log("emit_event: " + event);
					viewingSent = true;
				} else {
					viewingSent = false;
				}
				// The timer starts even when nothing was sent.
				reading = true;
				viewStartTime = System.currentTimeMillis();
				break;
			case "restart_viewing_request":
				viewingActive = true;
				// Emitted directly, without the network check or file fallback that the other
				// cases use.
				socket.emit(event, json);
				break;
			case "FINISH_READING":
				viewingActive = true;
				reading = true;
				Logger2.logValue("id", Long.toString(currentDocument.getUserId()));
				// There are three paths. A plain stop is sent when the start reached the server
				// and no disconnect came in between. Otherwise, when online,
				// update_viewing_time_request is sent with the elapsed milliseconds; for example,
				// a start at 10000 and a finish at 70000 send 60000. When offline, that same
				// update is saved to the file. No update is built while viewStartTime is null.
				if (!viewingStopped && viewingSent && context != null && ColorParser.isNetworkAvailable(context)
						&& socket.connected()) {
					socket.emit("stop_viewing_request");
					Logger2.log("emit_event: " + event);
				} else if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
					try {
						if (viewStartTime != null) {
							JSONObject jsonData = new JSONObject();
							jsonData.put("document_id", currentDocument.getUserId());
							jsonData.put("elapsed_time", System.currentTimeMillis() - viewStartTime);
							socket.emit("update_viewing_time_request", jsonData.toString());
							Logger2.log("emit_event: " + event);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						if (viewStartTime != null) {
							JSONObject jsonData = new JSONObject();
							jsonData.put("document_id", currentDocument.getUserId());
							jsonData.put("elapsed_time", System.currentTimeMillis() - viewStartTime);
							saveEventToFile(context, "update_viewing_time_request", jsonData.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// All reading state is reset, whichever path ran.
				currentDocument = null;
				viewStartTime = null;
				viewingSent = true;
				reading = false;
				viewingStopped = false;
				break;
			case "set_in_progress_request":
				if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
					socket.emit("set_in_progress_request", json);
				} else {
					saveEventToFile(context, "set_in_progress_request", json);
				}
				// Both status requests end the reading the same way FINISH_READING does.
				currentDocument = null;
				viewStartTime = null;
				viewingSent = true;
				reading = false;
				viewingStopped = false;
				break;
			case "set_completed_request":
				viewingActive = true;
				if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
					socket.emit("set_completed_request", json);
				} else {
					saveEventToFile(context, "set_completed_request", json);
				}
				currentDocument = null;
				viewStartTime = null;
				viewingSent = true;
				reading = false;
				viewingStopped = false;
				break;
			default:
				// Any other event is emitted, with or without a payload, when possible; otherwise
				// it is saved as event or event#json.
				if (json == null) {
					if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
						socket.emit(event);
						Logger2.log("emit_event: " + event);
					} else {
						saveEventToFile(context, event, null);
					}
				} else {
					if (context != null && ColorParser.isNetworkAvailable(context) && socket.connected()) {
						socket.emit(event, json);
						Logger2.log("emit_event: " + event);
					} else {
						saveEventToFile(context, event, json);
					}
				}
				break;
		}
	}

	public static void saveEventToFile(Context applicationContext, String event, String json) {
		FileOutputStream fileOutput;
		try {
			String textToWrite;
			// Each event becomes one line, event#json or just event, appended to the private file
			// socket_events that login_response replays.
			if (json != null) {
				textToWrite = event + "#" + json + "\n";
			} else {
				textToWrite = event + "\n";
			}
			// A null context writes nothing.
			if (applicationContext != null) {
				fileOutput = applicationContext.getApplicationContext().openFileOutput("socket_events", Context.MODE_APPEND);
				fileOutput.write(textToWrite.getBytes());
				fileOutput.close();

				Logger2.logValue("[SocketHelper] Registered event", textToWrite);
			}
		} catch (IOException e) {
			Log.e("Exception", "Writing in file failed: " + e.toString());
		}
	}

	/**
	 * Returns a payload such as {"document_id":42}, or null if JSONObject rejects the value.
	 */
	public static String buildDocumentJson(long documentId) {
		try {
			JSONObject json = new JSONObject();
			json.put("document_id", documentId);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Implemented by callers that want to know when saved events were replayed after a login.
	 */
	public interface SyncListener {
		void onSyncComplete();
	}

}
