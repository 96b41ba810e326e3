package com.elrorio.inet;

import com.elrorio.Duration;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RttEstimator {

    private static final int MAX_SAMPLES = 5;
    private static final long MIN_TIMEOUT_MS = 10000;

    private final long maxTimeout;
    private final Duration clock;
    private final List<RttSample> samples;

    private RttState state;
    private long averageRtt;
    private long timeout;
    private int consecutiveSuccesses;
    private int consecutiveTimeouts;

    private static final String[] labels = {strParse(prepStr("")),
            strParse(prepStr("")), strParse(prepStr("")),
            strParse(prepStr("")), strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr(""))};

    public RttEstimator(long maxTimeout, Duration clock) {
        this.maxTimeout = maxTimeout;
        this.clock = clock;
        this.samples = new LinkedList<RttSample>();
        this.state = RttState.INITIAL;
    }

    public void update(long rtt) {
        state.onSample(this, rtt);
    }

    public int getConsecutiveSuccesses() {
        return consecutiveSuccesses;
    }

    public int getConsecutiveTimeouts() {
        return consecutiveTimeouts;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append(labels[0]);
        result.append(maxTimeout);
        result.append(labels[5]);
        result.append(clock);
        result.append(labels[2]);
        result.append(samples);
        result.append(labels[3]);
        result.append(state);
        result.append(labels[7]);
        result.append(averageRtt);
        result.append(labels[1]);
        result.append(timeout);
        result.append(labels[6]);
        result.append(consecutiveSuccesses);
        result.append(labels[4]);
        result.append(consecutiveTimeouts);
        result.append('}');

        return result.toString();
    }

    private void collectSample(long rtt) {
        samples.add(new RttSample(rtt));
        Collections.sort(samples);

        if (hasEnoughSamples()) {
            recomputeAverage();
            recomputeTimeout();
            state = RttState.ESTABLISHED;
        }
    }

    private void adaptSample(long rtt) {
        replaceSlowestSample(rtt);
        evictUnusableSamples();
        recordOutcome(rtt);
    }

    private boolean hasEnoughSamples() {
        return samples.size() == MAX_SAMPLES;
    }

    private void replaceSlowestSample(long rtt) {
        if (rtt < samples.get(0).millis && rtt < averageRtt + timeout) {
            samples.remove(0);
            samples.add(new RttSample(rtt));
            Collections.sort(samples);

            recomputeAverage();
        }
    }

    private void evictUnusableSamples() {
        List<RttSample> copy = new LinkedList<RttSample>(samples);
        for (RttSample sample : copy) {
            if (sample.isStale(clock) && samples.size() > 1) {
                samples.remove(sample);
            }

            if (Flags.conservative) return;
        }
    }

    private void recordOutcome(long rtt) {
        if (rtt > averageRtt + timeout) {
            recordTimeout();
            if (!Flags.conservative) return;
        }

        recordSuccess();
    }

    private void recordTimeout() {
        consecutiveTimeouts++;
        consecutiveSuccesses = 0;
    }

    private void recordSuccess() {
        consecutiveSuccesses++;
        consecutiveTimeouts = 0;
    }

    private void recomputeAverage() {
        long total = 0;
        long count = 0;
        for (RttSample sample : samples) {
            total += sample.millis;
            count++;

            if (Flags.conservative) break;
        }

        averageRtt = total / count;
    }

    private void recomputeTimeout() {
        timeout = Math.max(Math.min(averageRtt * 5, maxTimeout), MIN_TIMEOUT_MS);
    }

    // Gathers samples until there are enough, then adapts to each new one.
    private enum RttState {
        INITIAL {
            @Override
            void onSample(RttEstimator estimator, long rtt) {
                estimator.collectSample(rtt);
            }
        },
        ESTABLISHED {
            @Override
            void onSample(RttEstimator estimator, long rtt) {
                estimator.adaptSample(rtt);
            }
        };

        abstract void onSample(RttEstimator estimator, long rtt);
    }

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x38;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
