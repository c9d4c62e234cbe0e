/*
 * Turns a raw response body into a typed result object, chosen by the type code given at
 * construction. parseBody creates the result and passes it with the body to the inherited
 * parseResponse. Only after that call does it read the inherited response or result JSON, so
 * parseResponse must run first. Codes 3, 4, 5 and 6 add share links, content items, a root folder
 * or levels. Code 1 adds a check on the raw body, and 0, 2 and every other value return a plain
 * EmptyDocumentResponse.
 */
package app.api.parsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import levelsdata.LevelsResponse;
import app.data.content.ContentResponse;
import app.responses.FolderResponse;
import app.data.result.ResponseHandler;
import app.data.result.ServiceResult;
import sharing.SharedLinksResult;
import app.model.ColorParser;
import model2.Content;
import app.model.Folder;
import app.model.ShareLink;
import app.ui.JsonParser;

public final class ResponseParser extends ResponseHandler {

	/**
	 * Fixed for the parser's lifetime, so one instance parses only one kind of response.
	 */
	public final int type;
	
	public ResponseParser(final int type) {
		super();
		
		this.type = type;
	}
	
	@Override
	public final Object parseBody(final String xml) {
		
		switch (type) {
			case 0: {
				EmptyDocumentResponse document = new EmptyDocumentResponse();
				parseResponse(document, xml);
				return document;
			}

			case 2: {
				EmptyDocumentResponse document = new EmptyDocumentResponse();
				parseResponse(document, xml);
				return document;
			}
			

			case 3: {
				SharedLinksResult document = new SharedLinksResult();
				parseResponse(document, xml);

				// Each element of the top-level result array becomes a ShareLink. An element that
				// throws JSONException is printed and skipped, and when the array is absent, links
				// is left untouched.
				JSONArray linksObj = this.response.optJSONArray("result");
				if (linksObj != null) {
					ArrayList<ShareLink> linkList = new ArrayList<ShareLink>();
					for (int i = 0; i < linksObj.length(); i++) {
						try {
							JSONObject shareObject = linksObj.getJSONObject(i);
							if (shareObject != null) {
								ShareLink link = new ShareLink(shareObject);
								linkList.add(link);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					document.links = linkList;
				}
				
				return document;
			}
				
			case 4: {
				ContentResponse document = new ContentResponse();
				parseResponse(document, xml);
				
				JSONArray contentsArray = this.response.optJSONArray("result");
				if (contentsArray != null) {
					ArrayList<Content> contentList = new ArrayList<Content>();
					// JsonParser.parseItemList fills the list from the array; contents is only
					// assigned when result is an array.
					JsonParser.parseItemList(contentList, contentsArray);
					document.contents = contentList;
				}
				
				return document;
			}
				
			case 5: {
				FolderResponse document = new FolderResponse();
				parseResponse(document, xml);
				
				// A missing result leaves folder unset and success as parseResponse left it. A
				// Folder constructor failure of any kind sets success to false instead of
				// throwing.
				if (this.result != null) {
					try {
						Folder rootFolder = new Folder(this
								.result, true, "");
						document.folder = rootFolder;
					} catch (Exception e) {
						e.printStackTrace();
						document.success = false;
					}
				}
				
				return document;
			}
				
			case 6: {
				LevelsResponse document = new LevelsResponse();
				parseResponse(document, xml);
				
				if (this.result != null) {
					JSONArray levelsArray = this.result.optJSONArray("levels");
					
					if (levelsArray != null) {
						ArrayList<ColorParser> level_list = new ArrayList<ColorParser>();
						for (int i = 0; i < levelsArray.length(); i++) {
							try {
								JSONObject levelObject = levelsArray.getJSONObject(i);
								if (levelObject != null) {
									ColorParser level = new ColorParser();
									JsonParser.parseLevel(level,
											levelObject);
									level_list.add(level);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						document.levels = level_list;
					} else {
						document.success = false;
					}
				}
				
				return document;
			}

			case 1: {
				ServiceResult result = new EmptyDocumentResponse();
				parseResponse(result, xml);
				
				try {
					// Success here needs both the flag parseResponse set and an occurrence of
					// "true" in the raw body.
					boolean success = result.success && xml.contains("true");
					result.success = success;
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				
				return result;
			}
		}
		
		EmptyDocumentResponse document = new EmptyDocumentResponse();
		parseResponse(document, xml);
		return document;
				
	}

}
