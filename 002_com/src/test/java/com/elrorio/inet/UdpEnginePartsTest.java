package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.*;

import com.elrorio.Duration;
import com.elrorio.TimeSpan;
import com.elrorio.TimeSpanUnit;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.jupiter.api.Test;

class UdpEnginePartsTest {

    private static ChunkBuffer complete(int block) {
        ChunkBuffer buffer = new ChunkBuffer(block, 1);
        buffer.addChunk(0, new byte[] {(byte) block});
        return buffer;
    }

    @Test
    void packetWindowHandsOnCompleteBlocksInOrder() {
        PacketWindow window = new PacketWindow(2);
        BlockingQueue<ChunkBuffer> queue = new ArrayBlockingQueue<ChunkBuffer>(4);
        assertTrue(window.isInWindow(1));
        assertFalse(window.isInWindow(2));
        window.add(complete(1));
        window.drainTo(queue);
        assertTrue(queue.isEmpty(), "block 1 waits for block 0");
        window.add(complete(0));
        window.drainTo(queue);
        assertEquals(0, queue.poll().getSize());
        assertEquals(1, queue.poll().getSize());
        assertTrue(window.isBehind(1));
        assertTrue(window.isInWindow(3));
    }

    @Test
    void chunkBufferNamesTheMissingPackets() {
        ChunkBuffer buffer = new ChunkBuffer(0, 3);
        assertTrue(buffer.addChunk(1, new byte[1]));
        assertFalse(buffer.addChunk(1, new byte[1]));
        assertArrayEquals(new int[] {0, 2}, buffer.getMissingIndexes());
        assertFalse(buffer.isComplete());
    }

    @Test
    void rttEstimatorCountsRoundTripsFarAboveTheAverageAsTimeouts() {
        RttEstimator estimator = new RttEstimator(1_000_000, Duration.ofSeconds(60));
        for (int i = 0; i < 5; i++) {
            estimator.update(10_000);
        }
        estimator.update(9_000);
        assertEquals(1, estimator.getConsecutiveSuccesses());
        estimator.update(200_000);
        assertEquals(1, estimator.getConsecutiveTimeouts());
        assertEquals(0, estimator.getConsecutiveSuccesses());
    }

    @Test
    void adaptiveRateHalvesWhenRoundTripsGrowAndStopsAtTheFloor() {
        AdaptiveRateController rate = new AdaptiveRateController(new TimeSpan(8_000_000L, TimeSpanUnit.MILLISECONDS),
                Duration.ofMillis(200), 1_000_000L, Duration.ofSeconds(60));
        rate.setConcurrency(1000);
        assertEquals(1000, rate.getDelayMicros());
        rate.recordElapsed(10_000);
        assertEquals(1000, rate.getDelayMicros());
        rate.recordElapsed(500_000);
        assertEquals(2000, rate.getDelayMicros());
        for (int i = 0; i < 10; i++) {
            rate.recordElapsed(500_000);
        }
        assertEquals(8000, rate.getDelayMicros());
    }
}
