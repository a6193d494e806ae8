// Stand-in for the mobile ads SDK's ad request, not the real library: holds the content URLs.
package com.google.android.gms.ads.admanager;

import java.util.ArrayList;
import java.util.List;

public final class AdManagerAdRequest {
    private final String contentUrl;
    private final List<String> neighboringContentUrls;

    private AdManagerAdRequest(Builder b) {
        contentUrl = b.contentUrl;
        neighboringContentUrls = new ArrayList<>(b.neighboringContentUrls);
    }

    public static final class Builder {
        private String contentUrl;
        private final List<String> neighboringContentUrls = new ArrayList<>();

        /**
         * Any value is accepted here, including null or an empty string, whereas the ads SDK's
         * builder rejects a null, empty or over-long content URL.
         */
        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            neighboringContentUrls.clear();
            neighboringContentUrls.addAll(urls);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
