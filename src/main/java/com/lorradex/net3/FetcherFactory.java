/*
 * Hands out one shared factory through a holder class that is created on first getInstance, and
 * builds a new DefaultFetcher on each createFetcher call.
 */
package com.lorradex.net3;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 10, 21})
public class FetcherFactory {
    public static FetcherFactory getInstance() {
        return Holder.get();
    }

    @Metadata2({0, 1, 10, 214})
    private static final class Holder {
        public static final FetcherFactory INSTANCE = new FetcherFactory();

        public static FetcherFactory get() {
            return INSTANCE;
        }
    }

    public Fetcher createFetcher() {
        return new DefaultFetcher();
    }
}
