package app.content.type;

/**
 * The declared names are matched against stored strings by fromName, so renaming a constant breaks
 * parsing of existing data.
 */
public enum ContentType {
	URL,
	PDF,
	IMAGE,
	VIDEO,
	AUDIO,
	DOC,
	HTML,
	GALLERY,
	ZIP,
	GAME,
	TEST,
	POLL,
	ARTICLE,
	PATH,
	INTERNAL_LINK,
    TITLE,
    BANNERPROGRESS,
    BANNERSWIPE,
    BANNERDISCOVER,
    BANNERSAFE,
    BANNER,
    BANNERX2,
    DECO_GALLERY,
	TASK,
    PATH_WALL,
	SECTION,
	FRONTLINERS_HEADER,
    SKELETON_HOME,
	PROFILE_HEADER_TABS,
	EMPTY_DOCUMENTS_LIST_PLACEHOLDER;

	/**
	 * @param str Nombre del campo
	 * @return el ContentType del nombre o URL si no se encuentra
	 */
	public static ContentType fromName(final String str) {
		// URL is the fallback for null or unknown names; matching is exact and case sensitive.
		ContentType result = URL;
		if (str != null) {
			try {
				for (ContentType type : values()) {
					if (str.equals(type.toString())) {
						result = type;
						break;
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
				result = URL;
			}
		}
		return result;
	}
}
