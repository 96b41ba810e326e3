package com.elrorio.inet;

import com.elrorio.Duration;
import com.elrorio.TimeSpan;

public class CacheFactory implements RateControllerFactory {

    public CacheFactory() {
    }

    @Override
    public RateController createReadCache(TimeSpan timespan) {

        return new TransferRateTracker(timespan, DEFAULT_TIMEOUT);
    }

    @Override
    public RateController createWriteCache(TimeSpan timespan) {

        return new AdaptiveRateController(timespan, DEFAULT_TIMEOUT, DEFAULT_SIZE, DEFAULT_EXPIRY);
    }

    private static final Duration DEFAULT_TIMEOUT = Duration.ofMillis(200L);
    private static final long DEFAULT_SIZE = 100000L;
    private static final Duration DEFAULT_EXPIRY = Duration.ofSeconds(60L);
}
