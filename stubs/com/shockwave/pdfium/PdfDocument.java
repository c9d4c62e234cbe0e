// Stand-in for pdfium-android's PdfDocument (pdfium is a native renderer, not served): only the
// link of a page, an address or a page of the same document.
package com.shockwave.pdfium;

public class PdfDocument {

    public static class Link {
        private final Integer destPageIdx;
        private final String uri;

        /**
         * No link rectangle is kept; the library's Link also has its bounds.
         */
        public Link(Integer destPageIdx, String uri) {
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
